/*
 * Callback interface with one method that receives a weblink string.
 */
package com.torsavio.ui.state;

public interface WeblinkSelectionResult {
    void onWeblinkSelection(String weblink);
}
