/*
 * Handles clicks on the menu dialog's buttons, with the index fixed at construction choosing the
 * action. Index 0 dismisses the host dialog, 1 opens a store page, 2 opens a rating link and 3
 * shares a recommendation text; any other index composes a support email. Cases 1 to 3 first log a
 * click event with a fixed label through the analytics tracker. Every case except 0 builds an
 * Intent and hands it to AppHelpersKt.showChooser with the host's context cast to BaseActivity.
 * The host must therefore have been created with an activity as its context.
 */
package app.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import analytics.Analytics;

import app.lifecycle.BaseActivity;

import app.util.AppHelpersKt;

import com.melralor.white.noise.lullabies.R;

import kotlin.jvm.internal.Intrinsics;

public final class MenuClickListener implements View.OnClickListener {
    public final MultiDialog host;
    /**
     * MultiDialog passes 0 for close, 1 for more apps, 2 for rate, 3 for share and 4 for email.
     * Any value outside 0 to 3 reaches the default branch.
     */
    public final int index;
    public MenuClickListener(final MultiDialog multiDialog, final int index) {
        this.index = index;
        this.host = multiDialog;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.index) {
            case 0: {
                final MultiDialog multiDialog = this.host;
                // Throws if host is null, so a listener built with a null dialog fails on its
                // first click.
                Intrinsics.checkNotNullParameter(multiDialog, "this$0");
                multiDialog.dismiss();
                break;
            }
            case 1: {
                final MultiDialog multiDialog2 = this.host;
                Intrinsics.checkNotNullParameter(multiDialog2, "this$0");
                final int analyticsFlags = Analytics.flags;
                Analytics.Companion.tracker.click("More apps");
                final Intent moreAppsIntent = new Intent();
                // ACTION_VIEW with a web URI lets the system offer apps that can open that
                // address.
                moreAppsIntent.setAction("android.intent.action.VIEW");
                final String moreAppsUrl = "https://play.google.com/store/apps/dev?id=DEVELOPER_ID";
                final Uri parsed = Uri.parse(moreAppsUrl);
                Intrinsics.checkNotNullExpressionValue(parsed, "parse(this)");
                moreAppsIntent.setData(parsed);
                final BaseActivity baseActivity = (BaseActivity) this.host.context;
                AppHelpersKt.showChooser(moreAppsIntent, baseActivity);
                break;
            }
            case 2: {
                final MultiDialog multiDialog3 = this.host;
                Intrinsics.checkNotNullParameter(multiDialog3, "this$0");
                final int analyticsFlags = Analytics.flags;
                Analytics.Companion.tracker.click("Rate us");
                final Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                final String rateUrl = "market://details?id=com.example.app";
                final Uri parse = Uri.parse(rateUrl);
                Intrinsics.checkNotNullExpressionValue(parse, "parse(this)");
                intent.setData(parse);
                AppHelpersKt.showChooser(intent, (BaseActivity) this.host.context);
                break;
            }
            case 3: {
                final MultiDialog multiDialog4 = this.host;
                Intrinsics.checkNotNullParameter(multiDialog4, "this$0");
                final int analyticsFlags = Analytics.flags;
                Analytics.Companion.tracker.click("Share app");
                final Intent shareIntent = new Intent();
                // ACTION_SEND with type text/plain targets apps that accept shared text. The
                // subject and body go in the standard extras.
                shareIntent.setAction("android.intent.action.SEND");
                shareIntent.setType("text/plain");
                final StringBuilder subjectBuilder = new StringBuilder();
                final int appNameRes = R.string.appNameSleep;
                final String appName = ((BaseActivity) this.host.context).getString(appNameRes);
                subjectBuilder.append(appName).append(" ");
                final int recTitleRes = R.string.recTitle;
                final String recTitleText = ((BaseActivity) this.host.context).getString(recTitleRes);
                // The subject is the app name, a space, then the recTitle text, for example "Name
                // Title".
                final String subject = subjectBuilder.append(recTitleText).toString();
                Intrinsics.checkNotNullExpressionValue(subject, "StringBuilder()\n        \u2026)\n            .toString()");
                shareIntent.putExtra("android.intent.extra.SUBJECT", subject);
                final StringBuilder textBuilder = new StringBuilder();
                final int recDescRes = R.string.recDesc;
                // withDesc, withAppName and withDescription are all the same object as
                // textBuilder, because append returns its own builder. So textBuilder.toString
                // below sees every piece.
                final StringBuilder withDesc = textBuilder.append(((BaseActivity) this.host.context).getString(recDescRes))
                        .append(" ");
                final int appNameSleep = R.string.appNameSleep;
                final String sharedAppNameText = ((BaseActivity) this.host.context).getString(appNameSleep);
                final StringBuilder withAppName = withDesc.append(sharedAppNameText).append(" ");
                final int recDescSecond = R.string.recDesc2;
                final String description = ((BaseActivity) this.host.context).getString(recDescSecond);
                final StringBuilder withDescription = withAppName.append(description);
                // The final text is recDesc, a space, the app name, a space, recDesc2, then a
                // colon and the share link, for example "Desc Name Desc2: link".
                withDescription.append(": https://links.example/share-a");
                final String text = textBuilder.toString();
                Intrinsics.checkNotNullExpressionValue(text, "StringBuilder()\n        \u2026)\n            .toString()");
                shareIntent.putExtra("android.intent.extra.TEXT", text);
                AppHelpersKt.showChooser(shareIntent, (BaseActivity) this.host.context);
                break;
            }
            // The body is built as "label: value" lines for app name, version, device, OS release
            // and user id, each ending in a newline.
            default: {
                final MultiDialog multiDialog5 = this.host;
                Intrinsics.checkNotNullParameter(multiDialog5, "this$0");
                final BaseActivity context = (BaseActivity) multiDialog5.context;
                final BaseActivity activity = context;
                final StringBuilder mailBody = new StringBuilder();
                final int contactUsText1 = R.string.contactUsText1;
                final String contactUsLabel1 = activity.getString(contactUsText1);
                final StringBuilder append4 = mailBody.append(contactUsLabel1).append(": ");
                final int appNameSleep2 = R.string.appNameSleep;
                final String appNameSleepText = activity.getString(appNameSleep2);
                final StringBuilder append5 = append4.append(appNameSleepText).append("\n");
                final int contactUsText2 = R.string.contactUsText2;
                final String contactUsLabel2 = activity.getString(contactUsText2);
                final StringBuilder append6 = append5.append(contactUsLabel2).append(": ");
                final String versionText = "1.24 (204)";
                final StringBuilder append7 = append6.append(versionText).append("\n");
                final int contactUsText3 = R.string.contactUsText3;
                final String contactUsLabel3 = activity.getString(contactUsText3);
                // The device is the manufacturer and model joined by a space, for example "Maker
                // Model".
                final String device = Build.MANUFACTURER + " " + Build.MODEL;
                final StringBuilder append8 = append7.append(contactUsLabel3).append(": ").append(device)
                        .append("\n");
                final int contactUsText4 = R.string.contactUsText4;
                final String contactUsLabel4 = activity.getString(contactUsText4);
                final String release = Build.VERSION.RELEASE;
                final StringBuilder append9 = append8.append(contactUsLabel4).append(": ").append(release)
                        .append("\n");
                final int userIdRes = R.string.userId;
                final String userIdLabel = activity.getString(userIdRes);
                final int analyticsFlags = Analytics.flags;
                final StringBuilder stringBuilder = append9.append(userIdLabel).append(": ");
                // A null user id would be appended as the text "null", since
                // StringBuilder.append(String) writes null that way.
                final String getUserId = Analytics.Companion.tracker.getUserId();
                final String prefix = "\n\n";
                // insert(0, ...) runs after the whole body is built, so the two newlines land
                // before the first label and leave two empty lines at the top of the email text.
                final StringBuilder apply = stringBuilder.append(getUserId).append("\n").insert(0, prefix);
                final String body = apply.toString();
                Intrinsics.checkNotNullExpressionValue(body, "StringBuilder().apply(builderAction).toString()");
                final Intent intent2 = new Intent();
                // ACTION_SENDTO with a bare "mailto:" URI limits handlers to email apps. The
                // recipient comes from EXTRA_EMAIL, which must be given as a String array.
                intent2.setAction("android.intent.action.SENDTO");
                final String mailto = "mailto:";
                final Uri parse2 = Uri.parse(mailto);
                intent2.setData(parse2);
                intent2.putExtra("android.intent.extra.EMAIL", new String[]{"info@company.example"});
                intent2.putExtra("android.intent.extra.TEXT", body);
                final int helloDevelopers = R.string.helloDevelopers;
                intent2.putExtra("android.intent.extra.SUBJECT", activity.getString(helloDevelopers));
                final BaseActivity baseActivity6 = (BaseActivity) this.host.context;
                AppHelpersKt.showChooser(intent2, baseActivity6);
            }
        }
    }
    }
