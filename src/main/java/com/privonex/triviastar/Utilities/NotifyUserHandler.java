package com.privonex.triviastar.Utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.FensaLio.WebServices.TriviaStarServices.AppSettingEntity;
import com.privonex.triviastar.android.R;

/**
 * The app's message dialogs. A dialog is only shown while its activity is not finishing, because
 * showing one on a finishing activity fails.
 */
public class NotifyUserHandler
{
	public static void ShowDialogErrorMessage(Activity activity, String message)
	{
		ShowDialogMessage(activity, message, "");
	}

	/**
	 * A message with an OK button that closes it; an empty title shows no title.
	 */
	public static void ShowDialogMessage(Activity activity, String message, String title)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		if (!Utils.IsNullOrEmptyString(title))
			builder.setTitle(title);

		builder.setMessage(message);
		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});

		if (!activity.isFinishing())
			builder.create().show();
	}

	/**
	 * Tells the user that the app is outdated. The dialog cannot be cancelled and its only button
	 * opens the app's store page and finishes the activity, so the user does not get past it.
	 */
	public static void ShowDialogForUpdate(final Activity activity, AppSettingEntity version)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		builder.setMessage(activity.getString(R.string.update_message));
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.update_button, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				Intent storeIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=" + activity.getPackageName()));
				activity.startActivity(storeIntent);
				activity.finish();
			}
		});

		if (!activity.isFinishing())
			builder.create().show();
	}
}
