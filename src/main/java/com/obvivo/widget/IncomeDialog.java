/*
 * Shows four income figures from an IncomeBean: month, quarter, year and total. setData must be
 * called before show, because show does nothing while income is null. A single button closes the
 * dialog.
 */
package com.obvivo.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvivo.bean.IncomeBean;
import com.obvivo.passenger.R;
import com.obvivo.util.ViewReset;

public class IncomeDialog extends Dialog{
    private Context context;
    private String TAG;
    private IncomeBean income;
    @BindView(R.id.layout_income_textview_month) TextView tvMonth;
    @BindView(R.id.layout_income_textview_season) TextView tvSeason;
    @BindView(R.id.layout_income_textview_year) TextView tvYear;
    @BindView(R.id.layout_income_textview_total) TextView tvTotal;
    
    public IncomeDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context=context;
        TAG=getClass().getSimpleName();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View vRoot=getLayoutInflater().inflate(R.layout.layout_income, new LinearLayout(context), true);
        setContentView(vRoot);
        new ViewReset().setViewsSize(vRoot);
        ButterKnife.bind(this);
    }
    
    @Override
    public void show() {
        // super.show() comes before the setText calls because the first show runs onCreate, which
        // binds tvMonth and the other text views. Before that they are null.
        if (income!=null) {
            super.show();
            tvMonth.setText(String.valueOf(income.currentMonth));
            tvSeason.setText(String.valueOf(income.currentQuarter));
            tvYear.setText(String.valueOf(income.currentYear));
            tvTotal.setText(String.valueOf(income.total));
        }
    }
    
    /**
     * Only stores the bean. The text views change on the next show, not on this call.
     */
    public void setData(IncomeBean income){
        this.income=income;
    }
    
    @OnClick({R.id.layout_income_textview_getit})
    public void onClick(View v){
        switch (v.getId()) {
        case R.id.layout_income_textview_getit:
            dismiss();
            break;

        default:
            break;
        }
    }
}
