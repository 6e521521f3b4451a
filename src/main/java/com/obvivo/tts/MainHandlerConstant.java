/*
 * Groups four shared integer constants, valued 0 to 2, under one interface.
 */
package com.obvivo.tts;

public interface MainHandlerConstant {
    int PRINT = 0;
    int UI_CHANGE_INPUT_TEXT_SELECTION = 1;
    int UI_CHANGE_SYNTHES_TEXT_SELECTION = 2;
    int INIT_SUCCESS = 2;
}
