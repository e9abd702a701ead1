/*
 * Async task that fetches an array of News posts from a JSON endpoint and hands it to the callback
 * on the UI thread. The first execute argument picks the source. A non-empty category id builds a
 * filtered URL. An empty or null argument first tries the JSON preloaded in MainActivity and
 * otherwise downloads the latest ten posts. Failures are printed and become a null result, which
 * is still passed to the callback.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Button;
import android.widget.ViewSwitcher;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import net.welberen.app.MainActivity;
import net.welberen.app.NewsResponse;
import net.welberen.app.pro.News;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.springframework.http.converter.HttpMessageConversionException;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.HttpServerErrorException;
import org.springframework.web.client.ResourceAccessException;
import org.springframework.web.client.RestTemplate;

public final class NewsLoadTask extends AsyncTask<String, Void, News[]> {
    public Button retryButton;
    public ViewSwitcher viewSwitcher;
    /**
     * Receives the result in onPostExecute; if it stays null the fetched array is dropped.
     */
    public NewsResponse callback = null;
    public Activity activity = null;
    /**
     * Set by fetchNews from the first execute argument, so it records which category was asked
     * for.
     */
    public String query;

    @Override
    protected final void onPreExecute() {
    }

    @Override
    protected final News[] doInBackground(String... params) {
        return fetchNews(params);
    }

    @Override
    protected final void onPostExecute(News[] news) {
        // Both null callbacks and null results are possible; a null news array means the load
        // failed.
        if (this.callback != null) {
            this.callback.postResult(news);
        }

    }

    /**
     * Blocks on the network, so it must run off the UI thread; params must hold at least one
     * element or params[0] throws.
     */
    private News[] fetchNews(String... params) {
        RestTemplate template = new RestTemplate();
        News[] news = null;
        String category = params[0];
        this.query = category;
        MappingJackson2HttpMessageConverter converter = new MappingJackson2HttpMessageConverter();
        template.getMessageConverters().add(converter);
        String url = String.valueOf(category);
        if (category != null && category.length() != 0) {
            // Category ids ask for 15 posts per page; the paged filter is sent with no value.
            url = "http://www.newsportal.example/wp-json/posts?filter[cat]=" + category + "&filter[posts_per_page]=15&filter[paged]=";
            // The category must be a decimal integer: parseInt runs before the try block, so a
            // NumberFormatException escapes doInBackground.
            int categoryId = Integer.parseInt(category);
            // Category 0 stands for all posts: 10 per page with no category filter, the same URL
            // the empty-query download uses.
            if (categoryId == 0) {
                url = "http://www.newsportal.example/wp-json/posts?filter[posts_per_page]=10&filter[paged]=";
            }

            try {
                HttpClient client = new DefaultHttpClient();
                HttpResponse response = client.execute(new HttpGet(url));
                // The response body is decoded as UTF-8 and read line by line.
                BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "utf-8"), 8);
                StringBuilder builder = new StringBuilder();

                // Lines are joined without separators, which keeps JSON valid because newlines
                // there are only whitespace.
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        reader.close();
                        ObjectMapper mapper = new ObjectMapper();
                        // A body that is not a JSON array Jackson can map to News throws here and
                        // ends in a null result.
                        news = mapper.readValue(builder.toString(), News[].class);
                        return news;
                    }

                    builder.append(line);
                }
            } catch (HttpServerErrorException e) {
                e.printStackTrace();
            } catch (HttpMessageConversionException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        } else {
            // An empty query uses the JSON preloaded by the splash screen, if there is any
            if (MainActivity.getJsonData() != null && MainActivity.getJsonData().length() != 0) {
                ObjectMapper mapper = new ObjectMapper();

                try {
                    news = mapper.readValue(MainActivity.getJsonData(), News[].class);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    news = null;
                } finally {
                    // The preloaded JSON is cleared whether parsing worked or not, so it is used
                    // at most once and later empty queries go to the network.
                    MainActivity.clearJsonData();
                }

                return news;
            } else {
                try {
                    HttpClient client = new DefaultHttpClient();
                    // Same latest-ten-posts request as category 0.
                    HttpResponse response = client.execute(new HttpGet("http://www.newsportal.example/wp-json/posts?filter[posts_per_page]=10&filter[paged]="));
                    BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "utf-8"), 8);
                    StringBuilder builder = new StringBuilder();

                    while (true) {
                        String line = reader.readLine();
                        if (line == null) {
                            reader.close();
                            ObjectMapper mapper = new ObjectMapper();
                            news = mapper.readValue(builder.toString(), News[].class);
                            return news;
                        }

                        builder.append(line);
                    }
                } catch (HttpServerErrorException e) {
                    e.printStackTrace();
                } catch (HttpMessageConversionException e) {
                    e.printStackTrace();
                } catch (ResourceAccessException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return null;
        }
    }
}
