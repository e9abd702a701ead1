package unnamed;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;
import android.text.Html;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import net.welberen.app.NewsItem;
import net.welberen.app.R;
import net.welberen.app.pro.News;
import net.welberen.app.util.Notification;

import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

/**
 * Fetches one post by id and shows a notification that opens it. onPostExecute finishes the
 * Notification component whether or not a post arrived.
 */
public final class NewsNotificationTask extends AsyncTask<String, Void, News> {
	
	public NewsNotificationTask(Notification notification) {
		this.notification = notification;
	}
	
	@Override
	protected final News doInBackground(String... params) {      	
		// params[0] is the post id appended to the posts path.
		String url = "http://www.news.example/wp-json/posts/"+params[0];
                    
                   RestTemplate restTemplate = new RestTemplate();
                    
                   MappingJackson2HttpMessageConverter converter = new MappingJackson2HttpMessageConverter();
                   // The Jackson converter lets the JSON response map onto News.
                   restTemplate.getMessageConverters().add(converter);


        // An unknown id (404) or an unreachable server gives no post, so onPostExecute still finishes.
        try {
            return restTemplate.getForObject(url, News.class, new Object());
        } catch (RestClientException e) {
            return null;
        }
    }
	
	@Override
	protected final void onPostExecute(News result) {
		if (result != null) {
		
	    	NotificationManager notificationManager = (NotificationManager) notification.getSystemService(Notification.NOTIFICATION_SERVICE);
	    	
	        Intent openArticleIntent = new Intent(notification.getApplicationContext(), NewsItem.class);
	
	        openArticleIntent.putExtra("id", result.getId());
	        openArticleIntent.putExtra("text", result.getContent());
	        openArticleIntent.putExtra("date", result.getDate());
	        openArticleIntent.putExtra("link", result.getLink());
	        openArticleIntent.putExtra("title", result.getTitle());
	        // featured is set only when the image, its attachment_meta and its guid all exist. With an
	        // image but no guid it is left out, and with no image it is an empty string.
	        if (result.getImg() != null) {
	        	if (result.getImg().getAttachmentMeta() != null) {
		        	if (result.getImg().getGuid() != null) {
		            	openArticleIntent.putExtra("featured", result.getImg().getGuid());
	        		}
	        	}
	        }
	        else {
		        openArticleIntent.putExtra("featured", "");
	        }
	
	        // Marks the article as opened from a notification.
	        openArticleIntent.putExtra("notif", 1);
	                                      
	        
	        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent, so its extras are
	        // replaced by the newest article.
	        PendingIntent openArticlePendingIntent = PendingIntent.getActivity(notification.getApplicationContext(), 0, openArticleIntent,
	        PendingIntent.FLAG_UPDATE_CURRENT);
	
	
	
	        Boolean showBig = true;
	
	        URL imgUrl = null;
	
	        try {      
	        	// A missing or malformed thumbnail URL leaves imgUrl null, and the downloader then
	        	// returns no bitmap.
	        	imgUrl = new URL(result.getImg().getAttachmentMeta().getImageAttachmentSize().getFeaturedImageThumb().getUrl());
	        }
	        catch (MalformedURLException | NullPointerException e) {
	        	//do nothing
	    	}
	
	
	        //set big icon here
	        Bitmap bigIcon = null;
	
            if (showBig) {
		        try {
		            // The download runs on its own thread. get() waits for it here on the main thread
		            // for at most 3 seconds, well short of the time after which the app is reported as
		            // not responding.
		            FutureTask<Bitmap> futureBitmap = new FutureTask<>(new BitmapDownloader(this, imgUrl));
		
		             //download on a separate thread and wait for the result
		            Thread t = new Thread(futureBitmap);
		            t.start();
		            // An interrupt, a failed or a slower download leaves bigIcon null, and the
		            // notification is shown without a large icon.
		            bigIcon = futureBitmap.get(3, TimeUnit.SECONDS);                                                                              
		
		        } catch (InterruptedException | ExecutionException | TimeoutException e) {
		            //do nothing
		        }
            }
	
	
	        // The title may hold HTML, so markup and entities are turned into plain text.
	        String contentTitle = Html.fromHtml(result.getTitle()).toString();
	        NotificationCompat.Builder builder = new NotificationCompat.Builder(notification.getApplicationContext());
	
	
	        builder.setSmallIcon(R.drawable.ic_launcher)
	            .setTicker("Najnovija vijest: " + contentTitle)
	                    .setWhen(System.currentTimeMillis())
	                    .setAutoCancel(true)
	                    .setDefaults(android.app.Notification.DEFAULT_SOUND)
	                    .setContentTitle(contentTitle)
	                    .setContentText("Procitaj vijest!")
	                    .setContentIntent(openArticlePendingIntent);
	
	
	        if (bigIcon != null) {                                              	                    
	            try {
	                // If setLargeIcon is missing, the NoSuchMethodError is caught and the
	                // notification keeps only its small icon.
	                builder.setLargeIcon(bigIcon);
	            }
	            catch (NoSuchMethodError e) {
	            	//do nothing
	            }
	        }
	
	        android.app.Notification notificationBuilt = builder.build();
	        // FLAG_ONLY_ALERT_ONCE keeps the sound from replaying when an id 0 notification that
	        // is still showing gets updated.
	        notificationBuilt.flags |= android.app.Notification.FLAG_ONLY_ALERT_ONCE;
	
	        // With the fixed id 0, each new article replaces the previous notification.
	        notificationManager.notify(0, notificationBuilt);
        	notification.finish();	
        }
        else {
        	notification.finish();
        }
	}

	final Notification notification;
	

}
