/*
 * Wraps an inflated search row and reports the box's whole text to a listener after every change.
 * Programmatic changes count too, so clearText also notifies the listener with an empty string.
 * getView returns the root so it can be added elsewhere, such as an adapter header.
 */
package com.zalderix.ipgclub.ui.game;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.zalderix.ipgclub.R;

public class ServerSearchView {

    public interface OnTextChangedListener {
        void onSearchTextChanged(String text);
    }

    private View rootView;
    private EditText searchEdit;
    private OnTextChangedListener listener;

    public ServerSearchView(Context context, OnTextChangedListener listener) {
        // Inflates with no parent, so the view is attached later by whoever calls getView.
        this(LayoutInflater.from(context).inflate(R.layout.item_game_server_search, null), listener);
    }

    public ServerSearchView(View view, OnTextChangedListener listener) {
        this.rootView = view;
        this.listener = listener;

        searchEdit = (EditText) rootView.findViewById(R.id.et_search);

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A null listener is allowed; edits are then simply not reported.
                if (ServerSearchView.this.listener != null) {
                    ServerSearchView.this.listener.onSearchTextChanged(searchEdit.getText().toString());
                }
            }
        });
    }

    public void clearText() {
        // Setting the text fires afterTextChanged, so the listener receives "" and can reset its
        // filter.
        searchEdit.setText("");
    }

    public View getView() {
        return rootView;
    }
}
