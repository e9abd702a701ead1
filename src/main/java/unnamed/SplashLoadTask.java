/*
 * Splash-screen task that downloads the latest ten posts as a raw JSON string in the background.
 * On the UI thread it stores that string on the Splash activity and calls its pokreni method. The
 * string is not parsed here, and Splash gets null after a failure.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;

import net.welberen.app.Splash;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public final class SplashLoadTask extends AsyncTask {
  public WeakReference<Activity> activityRef = null;

  public SplashLoadTask(Splash splash) {
    super();
    this.splash = splash;
  }

  @Override
  protected final Object doInBackground(Object[] params) {
    return fetchData();
  }

  @Override
  protected final void onProgressUpdate(Object[] values) {
  }

  @Override
  protected final void onPostExecute(Object result) {
    String json = (String)result;
    // json is assigned before pokreni runs, so that method can read it, including a null from a
    // failed download.
    this.splash.json = json;
    this.splash.pokreni();
  }

  // Downloads the latest posts as raw JSON; returns null on any failure
  private static String fetchData() {
    String result = null;
    try {
      URL url = new URL("http://www.newsportal.example/wp-json/posts?filter[posts_per_page]=10&filter[paged]=");
      HttpClient client = new DefaultHttpClient();
      HttpResponse response = client.execute(new HttpGet(url.toString()));
      BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "utf-8"), 8);
      StringBuilder builder = new StringBuilder();
      boolean firstLine = true;
      boolean reading = true;

      // Each non-null line is appended without separators, and the loop ends on the first null
      // after the first read. An empty body therefore gives an empty string, not null.
      while (reading) {
        String line = reader.readLine();
        if (firstLine) {
          firstLine = false;
          if (line != null) {
            builder.append(line);
          }
        } else if (line != null) {
          builder.append(line);
        } else {
          reading = false;
        }
      }

      reader.close();
      // result is assigned only after the reader closes, so an exception at any earlier point,
      // close included, leaves it null.
      result = builder.toString();
    } catch (MalformedURLException e) {
    } catch (IOException e) {
    } catch (Exception e) {
    }

    return result;
  }

  final Splash splash;
}
