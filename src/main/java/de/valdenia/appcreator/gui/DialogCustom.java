/*
 * Shows a styled dialog screen whose texts and button actions depend on the DialogContent passed
 * under the "content" extra. Colors and drawables come from StyleUtility before any text is set.
 * QUIT asks whether to leave the app, and its right button finishes the dialog and sends the whole
 * task to the background. YOUTUBEINFO shows a YoutubeInformation read from the "ytInfo" extra and
 * gives the right button its own listener, which starts ActPlayerYoutube. Tapping the background
 * or the left button only closes the dialog.
 */
package de.valdenia.appcreator.gui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.valdenia.appcreator.R;
import de.valdenia.appcreator.style.StyleUtility;
import de.valdenia.appcreator.youtube.YoutubeInformation;

public class DialogCustom extends Activity implements View.OnClickListener
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_custom);

        LinearLayout llBackground = (LinearLayout) findViewById(R.id.dialog_ll_background);
        // The outer background layout closes the dialog when tapped; see onClick.
        llBackground.setOnClickListener(this);

        RelativeLayout rlMain = (RelativeLayout) findViewById(R.id.dialog_rl_main);
        rlMain.setBackgroundColor(StyleUtility.listItemBackgroundColor);
        TextView tvTitle = (TextView) findViewById(R.id.dialog_tv_title);
        tvTitle.setTextColor(StyleUtility.listItemTitleTextColor);
        TextView tvContent = (TextView) findViewById(R.id.dialog_tv_content);
        tvContent.setTextColor(StyleUtility.listItemTitleTextColor);
        final ImageView ivThumbnail = (ImageView) findViewById(R.id.dialog_iv_content);

        final Button btnLeft = (Button) findViewById(R.id.dialog_btn_left);
        btnLeft.setTextColor(StyleUtility.listItemTitleTextColor);
        btnLeft.setBackgroundDrawable(StyleUtility.getBackgroundDrawableContent());
        btnLeft.setOnClickListener(this);

        final Button btnRight = (Button) findViewById(R.id.dialog_btn_right);
        btnRight.setTextColor(StyleUtility.listItemTitleTextColor);
        btnRight.setBackgroundDrawable(StyleUtility.getBackgroundDrawableContent());
        btnRight.setOnClickListener(this);

        View viSeperatorTitle = findViewById(R.id.dialog_seperator_title_bottom);
        viSeperatorTitle.setBackgroundColor(StyleUtility.listItemSeperator);
        View viSeperatorTop = findViewById(R.id.dialog_seperator_buttons_top);
        viSeperatorTop.setBackgroundColor(StyleUtility.listItemSeperator);
        View viSeperatorBetween = findViewById(R.id.dialog_seperator_buttons_between);
        viSeperatorBetween.setBackgroundColor(StyleUtility.listItemSeperator);

        final Intent intent = getIntent();

        // ActMain sends QUIT here and FragYoutube sends YOUTUBEINFO.
        DialogContent dialogContent = (DialogContent) intent.getSerializableExtra("content");

        switch (dialogContent)
        {
            case QUIT:
                tvTitle.setText(getString(R.string.dialog_quit_title));
                btnRight.setText(getString(R.string.dialog_quit_btn_positiv));
                btnLeft.setText(getString(R.string.dialog_quit_btn_negativ));
                tvContent.setText(getString(R.string.dialog_quit_msg));
                ivThumbnail.setVisibility(View.GONE);
                break;

            case YOUTUBEINFO:
                btnRight.setText(getString(R.string.dialog_youtubeinfo_btn_positiv));
                btnLeft.setText(getString(R.string.dialog_youtubeinfo_btn_negative));
                final YoutubeInformation ytInfo = (YoutubeInformation) intent.getSerializableExtra("ytInfo");
                // Without fetched information, only the configured title and description are
                // shown, and the thumbnail keeps its layout state.
                if (!ytInfo.gotInformations)
                {
                    tvTitle.setText(ytInfo.title);
                    tvContent.setText(ytInfo.description);
                }
                else
                {
                    ivThumbnail.setImageBitmap(ytInfo.getThumbnailBig(getApplicationContext()));
                    // The rating keeps one digit after the dot: "4.5678" has its dot at index 1,
                    // so substring(0, 3) gives "4.5".
                    tvContent.setText("Duration: \t" + ytInfo.getLength() + "\nRating: \t\t"
                            + ytInfo.ytAvgRating.substring(0, (ytInfo.ytAvgRating.indexOf(".") + 2)) + "/5 Stars \n"
                            + ytInfo.ytViewCount + " Views\n\nDescription:\n");
                    // A value of "0" keeps the configured title and description even when fetched
                    // ones exist; any other value shows the fetched ytTitle and ytDescription.
                    if (ytInfo.downloadMediaInformation.equalsIgnoreCase("0"))
                    {
                        tvTitle.setText(ytInfo.title);
                        tvContent.append(ytInfo.description);
                    }
                    else
                    {
                        tvTitle.setText(ytInfo.ytTitle);
                        tvContent.append(ytInfo.ytDescription);
                    }

                }
                // setText replaces all the text built above, so only the error is shown.
                if (ytInfo.error != null && !ytInfo.error.equalsIgnoreCase(""))
                {
                    tvContent.setText("Error: " + ytInfo.error);
                }
                // Replaces the shared onClick listener set earlier, so in this dialog the right
                // button plays the video instead of moving the task to the back.
                btnRight.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            Intent intent = new Intent(getApplicationContext(), ActPlayerYoutube.class);
                            // ActPlayerYoutube receives the video id under "vid"; the dialog
                            // finishes so that going back from the player does not return to it.
                            intent.putExtra("vid", ytInfo.videoId);
                            startActivity(intent);
                            finish();
                        }
                    });
                break;
        }
    }

    @Override
    public void onClick(View view)
    {
        if (view.getId() == R.id.dialog_ll_background)
        {
            finish();
        }
        else if (view.getId() == R.id.dialog_btn_left)
        {
            finish();
        }
        else if (view.getId() == R.id.dialog_btn_right)
        {
            // Reached only for QUIT, because YOUTUBEINFO replaces this button's listener; the task
            // is sent to the background rather than its activities being finished.
            finish();
            moveTaskToBack(true);
        }
    }

    public enum DialogContent
    {
        QUIT, YOUTUBEINFO,
    }
}
