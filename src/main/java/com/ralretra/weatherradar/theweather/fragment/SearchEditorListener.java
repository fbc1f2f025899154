/*
 * Handles the keyboard's search action for LocationSearchFragment's input with the same steps as
 * its search button. It stores the text in the fragment's query field and hides the soft keyboard,
 * and for non-empty text it swaps to the location panel and calls searchLocations.
 */
package com.ralretra.weatherradar.theweather.fragment;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class SearchEditorListener implements TextView.OnEditorActionListener {
    final LocationSearchFragment fragment;

    SearchEditorListener(LocationSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Only the search action is consumed. Returning false for every other action leaves it to
        // the text view's default handling.
        if (actionId == android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH) {
            fragment.query = fragment.searchInput.getText().toString();
            // Empty text still consumes the action and hides the keyboard, but it starts no
            // request.
            if (!fragment.query.isEmpty()) {
                if (fragment.getActivity() != null) {
                    View focus = fragment.getActivity().getCurrentFocus();
                    if (focus != null) {
                        InputMethodManager imm = (InputMethodManager) fragment.getActivity()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        // The keyboard is hidden through the window token of whichever view
                        // currently has focus; with no focused view, it is left alone.
                        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                    }
                }
                fragment.weatherSearchLayout.setVisibility(View.GONE);
                fragment.locationLayout.setVisibility(View.VISIBLE);
                fragment.searchLocations(fragment.query);
            } else {
                if (fragment.getActivity() != null) {
                    View focus = fragment.getActivity().getCurrentFocus();
                    if (focus != null) {
                        InputMethodManager imm = (InputMethodManager) fragment.getActivity()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                    }
                }
            }
            return true;
        }
        return false;
    }
}
