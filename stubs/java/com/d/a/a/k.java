package com.d.a.a;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

/**
 * Stand-in for a rating-dialog library, written from its callers: a rating prompt with stars, a
 * feedback box and a Send button that hands (stars, text) to the c_2 given.
 */
public class k {
    private final Context context;
    private int rating;
    private int stars = 5;
    private int lines = 3;
    private boolean cancelable;
    private boolean feedback;
    private c_2 listener;

    private k(Context context) {
        this.context = context;
    }

    public static k a(Context context) {
        return new k(context);
    }

    /** Stars filled in when the prompt opens. */
    public k a(int rating) {
        this.rating = rating;
        return this;
    }

    /** Number of stars on the bar. */
    public k c(int stars) {
        this.stars = stars;
        return this;
    }

    /** Lines the feedback box grows to. */
    public k b(int lines) {
        this.lines = lines;
        return this;
    }

    /** Whether back or an outside tap closes the prompt. */
    public k a(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /** Shows the feedback box under the stars. */
    public k a() {
        this.feedback = true;
        return this;
    }

    public k a(c_2 listener) {
        this.listener = listener;
        return this;
    }

    public void d() {
        final Dialog dialog = new Dialog(context);
        dialog.setTitle("Rate this app");
        dialog.setCancelable(cancelable);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);

        final RatingBar bar = new RatingBar(context);
        bar.setNumStars(stars);
        bar.setStepSize(1f);
        bar.setRating(rating);
        layout.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        final EditText text = new EditText(context);
        text.setHint("Your feedback");
        text.setMaxLines(lines);
        text.setVisibility(feedback ? View.VISIBLE : View.GONE);
        layout.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Button send = new Button(context);
        send.setText("Send");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.a(bar.getRating(), text.getText().toString());
                dialog.dismiss();
            }
        });
        layout.addView(send, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog.setContentView(layout);
        dialog.show();
    }
}
