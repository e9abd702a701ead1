package net.welberen.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.Html;
import android.view.View;
import android.widget.ListView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric, its host here: the server replacement, then Splash, followed to
 * MainActivity. Writes a PNG of the main screen to target/main-screen.png and prints the titles
 * its first list shows. Run: mvn -q test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith( RobolectricTestRunner.class )
@GraphicsMode( GraphicsMode.Mode.NATIVE )
public class Launch
{
	@Test
	public void start() throws Exception
	{
		MainActivity main = AppRun.startMain();
		ListView list = AppRun.sectionList( main, 0 );
		// a moment for the thumbnails, which load in the background
		final long until = System.currentTimeMillis() + 1500;
		AppRun.waitFor( () -> System.currentTimeMillis() > until );
		View root = main.getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap( root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888 );
		root.draw( new Canvas( screen ) );
		try( FileOutputStream out = new FileOutputStream( "target/main-screen.png" ) )
		{
			screen.compress( Bitmap.CompressFormat.PNG, 100, out );
		}
		System.out.println( "Main screen written to target/main-screen.png; the list shows:" );
		CustomListViewAdapter adapter = (CustomListViewAdapter)list.getAdapter();
		for( int i = 0; i < adapter.getCount(); i++ )
			System.out.println( "  " + Html.fromHtml( adapter.getTitle( i ) ) );
	}
}
