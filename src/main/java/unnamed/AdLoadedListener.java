package unnamed;

import com.google.android.gms.ads.AdListener;

import net.welberen.app.MainActivity;
import net.welberen.app.R;

public final class AdLoadedListener extends AdListener {
    public AdLoadedListener(MainActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void onAdLoaded() {
    super.onAdLoaded();
    // Make room below the content for the banner, then remove the banner after 45 seconds
    this.activity.findViewById(R.id.fragment_container).setPadding(0, 0, 0, MainActivity.getAdView(this.activity).getHeight());
    MainActivity.getHandler(this.activity).postDelayed(new AdDestroyTask(this), 45000L);
  }


  final MainActivity activity;

}
