/*
 * Builds a tips dialog with up to two buttons through Builder. The setters only store values.
 * create inflates the tips layout, fills the title, buttons and body from those values, hides
 * whatever was not supplied and returns a new TipsDialog in the Dialog theme. A button click
 * passes the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE to the stored
 * DialogInterface.OnClickListener. The dialog does not dismiss itself on a click, so the listener
 * must call dismiss if the dialog should close.
 */
package com.solrotra.commonlibrary.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrotra.commonlibrary.R;

public class TipsDialog extends Dialog {

    public TipsDialog(Context context) {
        super(context);
    }

    public TipsDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        /**
         * This styled body is used only when no HTML string is set, because create checks
         * htmlMessage first.
         */
        Spanned message;
        private String title;
        private String positiveText;
        private String negativeText;
        private String htmlMessage;
        private Boolean showImgTitle = false;
        private OnClickListener positiveListener;
        private OnClickListener negativeListener;
        private View contentView;
        /**
         * A value of -1 marks a colour as unset, and create then keeps the layout's colour. Opaque
         * white, 0xFFFFFFFF, is also -1 as an int, so it cannot be applied through these fields.
         */
        int negativeBackgroundColor = -1;
        int positiveBackgroundColor = -1;
        int negativeTextColor = -1;
        int positiveTextColor = -1;
        /**
         * Outside taps close the dialog unless setCanceledOnTouchOutside(false) is called before
         * create.
         */
        boolean canceledOnTouchOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The string is stored as HTML and parsed in create, so tags such as <b> style the text,
         * and a bare < or & is read as markup.
         */
        public Builder setMessage(String message) {
            this.htmlMessage = message;
            return this;
        }

        /**
         * Set the Dialog message from resource
         */
        public Builder setMessage(int message) {
            // The resource text is resolved now with the builder's context and stored as HTML,
            // just as setMessage(String) would store it.
            this.htmlMessage = (String) context.getText(message);
            return this;
        }

        /**
         * Set the Dialog title from resource
         */
        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        /**
         * Set the Dialog title from String
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Shows or hides the image above the title; it is hidden by default.
         */
        public Builder setShowImgTitle(Boolean title) {
            this.showImgTitle = title;
            return this;
        }

        /**
         * Set a custom content view for the Dialog.
         * If a message is set, the contentView is not
         * added to the Dialog...
         */
        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * Set the positive button resource and it's listener
         */
        public Builder setPositiveButton(int positiveText, OnClickListener listener) {
            // The label is resolved from the resource now and parsed as HTML later, in create.
            this.positiveText = (String) context.getText(positiveText);
            this.positiveListener = listener;
            return this;
        }

        /**
         * Set the positive button text and it's listener
         */
        public Builder setPositiveButton(String positiveText, OnClickListener listener) {
            this.positiveText = positiveText;
            this.positiveListener = listener;
            return this;
        }


        /**
         * Set the negative button resource and it's listener
         */
        public Builder setNegativeButton(int negativeText, OnClickListener listener) {
            // The label is resolved from the resource now and shown later as plain text.
            this.negativeText = (String) context.getText(negativeText);
            this.negativeListener = listener;
            return this;
        }

        /**
         * Set the negative button text and it's listener
         */
        public Builder setNegativeButton(String negativeText, OnClickListener listener) {
            this.negativeText = negativeText;
            this.negativeListener = listener;
            return this;
        }

        /**
         * Each call builds a fresh dialog and view tree, so builder changes made afterwards never
         * reach a dialog that was already created.
         */
        public TipsDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final TipsDialog dialog = new TipsDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_tips, null);

            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            ((TextView) layout.findViewById(R.id.title)).setText(title);

            // The image is visible only when setShowImgTitle(true) was called; otherwise it takes
            // up no space.
            layout.findViewById(R.id.imgTitle).setVisibility(showImgTitle?View.VISIBLE:View.GONE);
            // set the confirm button
            if (positiveText != null) {
                ((TextView) layout.findViewById(R.id.positiveButton)).setText(Html.fromHtml(positiveText));
                // Without a listener the button is still shown, but tapping it does nothing, not
                // even dismiss.
                if (positiveListener != null) {
                    layout.findViewById(R.id.positiveButton).setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Only the callback runs here; closing the dialog is left to
                                    // the listener.
                                    positiveListener.onClick(dialog, BUTTON_POSITIVE);
                                }
                            });
                }
                if (positiveBackgroundColor != -1) {
                    layout.findViewById(R.id.positiveButton).setBackgroundColor(positiveBackgroundColor);
                }
                if (positiveTextColor != -1) {
                    System.out.println(positiveTextColor + " = mPositiveTextColor");
                    ((TextView) layout.findViewById(R.id.positiveButton)).setTextColor(positiveTextColor);
                }
            } else {
                // if no confirm button just set the visibility
                // to GONE
                layout.findViewById(R.id.positiveButton).setVisibility(
                        View.GONE);
                // The shared divider is hidden as soon as either button is missing, so a single
                // button shows without a separator.
                layout.findViewById(R.id.line).setVisibility(
                        View.GONE);
            }
            // set the cancel button
            if (negativeText != null) {
                ((TextView) layout.findViewById(R.id.negativeButton)).setText(negativeText);
                // Unlike the positive label, the negative label is set as plain text and is not
                // parsed as HTML.
                if (negativeListener != null) {
                    layout.findViewById(R.id.negativeButton).setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // As with the positive button, the dialog stays open unless
                                    // the listener dismisses it.
                                    negativeListener.onClick(dialog, BUTTON_NEGATIVE);
                                }
                            });
                }
                // The background colour replaces the button's drawable with a flat colour.
                if (negativeBackgroundColor != -1) {
                    layout.findViewById(R.id.negativeButton).setBackgroundColor(negativeBackgroundColor);
                }
                if (negativeTextColor != -1) {
                    ((TextView) layout.findViewById(R.id.negativeButton)).setTextColor(negativeTextColor);
                }
            } else {
                // if no cancel button just set the visibility
                // to GONE
                layout.findViewById(R.id.negativeButton).setVisibility(
                        View.GONE);
                layout.findViewById(R.id.line).setVisibility(
                        View.GONE);
            }
            // set the content message
            if (htmlMessage != null) {
                ((TextView) layout.findViewById(R.id.message)).setText(Html.fromHtml(htmlMessage));
            } else if (message != null) {
                ((TextView) layout.findViewById(R.id.message)).setText(message);
            } else if (contentView != null) {
                // if no message set
                // add the contentView to the dialog body
                ((LinearLayout) layout.findViewById(R.id.content)).removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.content)).addView(
                        contentView, new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // TextUtils.isEmpty is true for both null and "", so either one hides the title view
            // rather than leaving an empty row.
            if (TextUtils.isEmpty(title)){
                layout.findViewById(R.id.title).setVisibility(View.GONE);
            }

            dialog.setContentView(layout);

            // This is applied last, from a builder field that defaults to true.
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return dialog;
        }

        /**
         * Unlike most setters here, this returns void and cannot be chained. It takes effect only
         * when neither setMessage(String) nor setMessage(int) was used.
         */
        public void setMessage(Spanned message) {
            this.message = message;
        }

        /**
         * The colour setters also return void. Each colour is applied only if the matching button
         * was given text; a button without text is hidden, so its colour is ignored.
         */
        public void setNegativeBackgroundColor(int negativeBackgroundColor) {
            this.negativeBackgroundColor = negativeBackgroundColor;
        }

        public void setPositiveBackgroundColor(int positiveBackgroundColor) {
            this.positiveBackgroundColor = positiveBackgroundColor;
        }

        public void setNegativeTextColor(int negativeTextColor) {
            this.negativeTextColor = negativeTextColor;
        }

        public void setPositiveTextColor(int positiveTextColor) {
            this.positiveTextColor = positiveTextColor;
        }

        public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
        }
    }

}
