package com.privonex.triviastar.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.Session;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start command (see README): runs the app under Robolectric from its launcher intent against
 * the stand-in server, signs in with a stand-in Facebook account, and for each screen it reaches
 * prints the visible text and writes a PNG under target/screens. It is not a test.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends GameHarness
{
	@Test
	public void start() throws IOException
	{
		Session.setStandInAccount("10001", "Dana", "Start", "danastart", "dana@example.com");
		SplashActivity splash = launch();
		show("splash", splash);
		FacebookLoginActivity login = next(splash, FacebookLoginActivity.class);
		show("login", login);
		login.findViewById(R.id.authButton).performClick();
		final MainActivity main = next(login, MainActivity.class);
		final TextView question = (TextView) main.findViewById(R.id.txtQuestion);
		waitFor(() -> question.getText().length() > 0);
		show("main", main);
	}

	private void show(String name, Activity activity) throws IOException
	{
		View decor = activity.getWindow().getDecorView();
		StringBuilder text = new StringBuilder();
		collectText(decor, text);
		System.out.println("== " + name + " screen (" + activity.getClass().getSimpleName() + ")" + text);

		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File file = new File("target/screens/" + name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file))
		{
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("   picture: " + file.getPath());
	}

	private void collectText(View view, StringBuilder text)
	{
		if (!view.isShown())
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			text.append("\n   ").append(((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collectText(((ViewGroup) view).getChildAt(i), text);
	}
}
