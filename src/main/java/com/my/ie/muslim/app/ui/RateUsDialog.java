/*
 * Shows a rating dialog with three buttons: one sends feedback by email, one opens the app's store
 * page only when the rating is five stars and otherwise falls back to the feedback email, and one
 * closes the dialog. Every button dismisses the dialog after it acts.
 */
package com.my.ie.muslim.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RatingBar;

import com.my.ie.muslim.app.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Dialog asking the user to rate the app or to send feedback.
 */

public final class RateUsDialog extends Dialog {

    public RateUsDialog(Context context) {
        super(context, R.style.Theme_AppCompat_Dialog);
        Intrinsics.checkParameterIsNotNull(context, "context");
        setContentView(R.layout.dialog_rate_us);

        this.findViewById(R.id.btn_rate_feedback).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                RateUsDialog.open(RateUsDialog.this);
                dismiss();
            }
        });

        this.findViewById(R.id.btn_rate_us).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                // The float rating is cut to an int before comparing, so 4.5 becomes 4 and leads
                // to the feedback email; only a full 5 opens the store.
                if ((int) ((RatingBar) RateUsDialog.this.findViewById(R.id.ratingBar)).getRating() == 5) {
                    RateUsDialog.this.openStore();
                } else {
                    RateUsDialog.open(RateUsDialog.this);
                }

                dismiss();
            }
        });

        this.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                dismiss();
            }
        });
    }

    //Open the email form
    public static final void open(RateUsDialog dialog) {
        // Static so the click listeners can reach the private email method through the dialog
        // instance.
        dialog.sendFeedbackEmail();
    }


    //Method for sending an Email
    private final void sendFeedbackEmail() {
        // SENDTO with a mailto URI limits the targets to email apps; the chooser lets the user
        // pick one.
        Intent intent = new Intent("android.intent.action.SENDTO", Uri.fromParts("mailto", "feedback@mail.example", null));
        intent.putExtra("android.intent.extra.SUBJECT", this.getContext().getString(R.string.app_name) + " feedback");
        this.getContext().startActivity(Intent.createChooser(intent, "Send Feedback"));
    }


    //Open the Playstore
    public final void openStore() {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Context context = this.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        // The store URI is built from this app's package name, so it points at the running app's
        // own listing.
        intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
        this.getContext().startActivity(intent);
    }
}
