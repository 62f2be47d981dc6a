/*
 * Implements three dialogs in one BaseDialog, chosen by type: 0 is the app menu, 1 is a warning
 * with a checkbox, and any other value is a colour picker. The int constructor stores the activity
 * in context and tags type 1 as WarningDialog and every other type as MenuDialog. The
 * ColorPickerSource constructor sets type 2 and the tag ColorPickerDialog, and stores the picker
 * target instead. createView inflates the layout for the type and wires its buttons. context holds
 * either a BaseActivity or a picker target depending on the constructor, and every cast of it
 * relies on that.
 */
package app.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.lifecycle.BaseActivity;

import com.melralor.white.noise.lullabies.R;

import kotlin.jvm.internal.Intrinsics;

import colors.ColorAdapter;
import colors.ColorPalette;
import picker.ColorPickerSource;

import java.util.List;

public final class MultiDialog extends BaseDialog {
    public final Object context;

    public final int type;

    public final String title;

    public final DialogParams params;
    public MultiDialog(final BaseActivity baseActivity, final int type) {
        super(baseActivity);
        this.type = type;
        // Every type except 1, including 0 and 2, takes the menu title here. The null check runs
        // only after super has already received the activity.
        if (type != 1) {
            Intrinsics.checkNotNullParameter(baseActivity, "activity");
            this.context = baseActivity;
            this.title = "MenuDialog";
            this.params = new DialogParams();
            return;
        }
        Intrinsics.checkNotNullParameter(baseActivity, "baseActivity");
        this.context = baseActivity;
        this.title = "WarningDialog";
        this.params = new DialogParams();
    }

    @Override
    public DialogParams getParams() {
        // All three branches return the same field, so the result does not depend on type.
        switch(this.type){
            case 0:
                return params;
            case 1:
                return params;
            default:
                return params;
        }
    }

    @Override
    public String getTag(){
        // Every branch returns title, which the constructor fixed.
        switch (this.type){
            case 0:
                return title;
            case 1:
                return title;
            default:
                return title;
        }
    }

    @Override
    public View createView(final BaseActivity baseActivity) {
        switch(this.type){
            case 0:
                final View dialogView = baseActivity.getLayoutInflater()
                        .inflate(R.layout.menu_dialog, null);
                final TextView versionText = (TextView) dialogView.findViewById(R.id.menu_dialog_version_text);
                // The version label from resources is followed by a fixed version suffix.
                versionText.setText(Intrinsics.stringPlus(baseActivity.getString(R.string.version), " 1.24"));
                // The indices 0 to 4 choose close, more apps, rate, share and email in
                // MenuClickListener; 4 lands in its default branch.
                dialogView.findViewById(R.id.menu_dialog_close_button)
                        .setOnClickListener(new MenuClickListener(this, 0));
                dialogView.findViewById(R.id.menu_dialog_more_apps_button)
                        .setOnClickListener(new MenuClickListener(this, 1));
                dialogView.findViewById(R.id.menu_dialog_rate_us_button)
                        .setOnClickListener(new MenuClickListener(this, 2));
                dialogView.findViewById(R.id.menu_dialog_share_app_button)
                        .setOnClickListener(new MenuClickListener(this, 3));
                // The subscriptions button gets a separate handler built from the activity, not a
                // MenuClickListener.
                dialogView.findViewById(R.id.menu_dialog_subscriptions_button)
                        .setOnClickListener(new app.activity.ClickHandler(baseActivity));
                dialogView.findViewById(R.id.menu_dialog_email_button)
                        .setOnClickListener(new MenuClickListener(this, 4));
                return dialogView;
            case 1:

                // In the warning layout every checkbox shares one static listener. The text is
                // read through context, which for this type holds the activity passed in.
                final View dialogLayout = baseActivity.getLayoutInflater()
                        .inflate(R.layout.warning_dialog, null);
                ((CheckBox) dialogLayout.findViewById(R.id.warning_dialog_switch)).setOnCheckedChangeListener(PurchasesResult.checkedListener);
                ((TextView) dialogLayout.findViewById(R.id.warning_dialog_text)).setText(((BaseActivity)context).getString(R.string.warningTurnOffSounds));
                dialogLayout.findViewById(R.id.warning_dialog_button)
                        .setOnClickListener(new app.activity.ClickHandler(this, null));
                return dialogLayout;
            default:
                final View dialogContent = baseActivity.getLayoutInflater()
                        .inflate(R.layout.color_picker_dialog, null);
                final RecyclerView rView = (RecyclerView) dialogContent.findViewById(R.id.color_picker_dialog_recycler_view);
                // setHasFixedSize tells RecyclerView that adapter changes do not alter its own
                // size, so it can skip relaying itself out.
                rView.setHasFixedSize(true);
                final ColorPalette colorPalette = ColorPalette.INSTANCE;
                final List<Integer> colors = ColorPalette.colors;
                final ColorAdapter adapter = new ColorAdapter(colors);
                rView.setAdapter(adapter);
                // Five columns: for example, 23 colours fill four full rows plus a fifth row of
                // three.
                rView.setLayoutManager(new GridLayoutManager( rView.getContext(), 5));

                // Cancel uses the one-argument ClickHandler from app.activity. Select uses
                // listener.ClickHandler, which receives the inflated view and this dialog.
                dialogContent.findViewById(R.id.color_picker_dialog_cancel_button)
                        .setOnClickListener(new app.activity.ClickHandler(this));

                dialogContent.findViewById(R.id.color_picker_dialog_select_button)
                        .setOnClickListener(new listener.ClickHandler(dialogContent, this));
                return dialogContent;
        }
    }

    /**
     * Picker variant: context holds the target rather than the activity, and onColorSelected
     * relies on that when it casts.
     */
    public MultiDialog(final BaseActivity baseActivity, ColorPickerSource pickerTarget) {
        super(baseActivity);
        this.type = 2;
        Intrinsics.checkNotNullParameter(baseActivity, "baseActivity");
        this.context = pickerTarget;
        this.title = "ColorPickerDialog";
        this.params = new DialogParams();
    }

    /** Hands the picked colour to the picker's target. */
    public void onColorSelected(int color) {
        ((ColorPickerSource) context).onColorSelected(color);
    }
}
