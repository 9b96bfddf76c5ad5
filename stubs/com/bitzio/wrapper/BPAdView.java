// Stand-in for the ad service's banner (com.bitzio.wrapper); shows a placeholder instead of an ad.
package com.bitzio.wrapper;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

public class BPAdView extends TextView
{
	public interface BPAdViewListener
	{
		void BPAdViewDidDisplayAd(BPAdView adView);

		void BPAdViewFailedToDisplayAd(BPAdView adView, Boolean displayingOtherAd);

		String BPAdViewGetAdmobKey(BPAdView adView);
	}

	public BPAdView(Context context)
	{
		super(context);
	}

	public void setBPAdViewListener(BPAdViewListener listener)
	{
		String key = listener.BPAdViewGetAdmobKey(this);
		if (key == null || key.isEmpty())
		{
			listener.BPAdViewFailedToDisplayAd(this, false);
			return;
		}
		setText("Ad");
		setBackgroundColor(Color.YELLOW);
		setTextColor(Color.BLACK);
		listener.BPAdViewDidDisplayAd(this);
	}
}
