// Stand-in for the ad service's promo wrapper (com.bitzio.wrapper); no ads or offers are fetched.
package com.bitzio.wrapper;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class PromoWrapper
{
	private static final ArrayList<PromoWrapperListener> listeners = new ArrayList<PromoWrapperListener>();

	public interface PromoWrapperListener
	{
		boolean promoWrapperShouldShowOfferWall(PromoWrapper promoWrapper);
	}

	public static void addPromoWrapperListener(PromoWrapperListener listener)
	{
		listeners.add(listener);
	}

	public static void appDidLaunch(View view)
	{
		PromoWrapper promoWrapper = new PromoWrapper();
		for (PromoWrapperListener listener : listeners)
		{
			if (listener.promoWrapperShouldShowOfferWall(promoWrapper))
			{
				TextView wall = new TextView(view.getContext());
				wall.setText("Offer wall");
				wall.setBackgroundColor(Color.LTGRAY);
				((ViewGroup) view).addView(wall, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				return;
			}
		}
	}

	public static BPAdView showAdAtTopOfView(LinearLayout layout)
	{
		BPAdView adView = new BPAdView(layout.getContext());
		layout.addView(adView, 0);
		return adView;
	}
}
