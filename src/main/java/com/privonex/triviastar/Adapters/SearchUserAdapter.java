/*
 * Feeds an AdapterView with search results. getCount and getItem read straight from the
 * VectorUserEntity given to the constructor, and getView fills one recycled row per player with a
 * flag, the full name, the score as a whole number and a profile picture. For the flag,
 * TSApplication turns the country name into a country code, and that code names a drawable.
 * Universal Image Loader loads the picture asynchronously from an address built with the player's
 * id.
 */
package com.privonex.triviastar.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.FensaLio.WebServices.TriviaStarServices.UserEntity;
import com.FensaLio.WebServices.TriviaStarServices.VectorUserEntity;
import com.privonex.triviastar.Utilities.Utils;
import com.privonex.triviastar.android.R;
import com.privonex.triviastar.android.TSApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Locale;

/**
 * Binds the players found by a search, one row each, in the ranks row layout. A search has no
 * ranking, so the row's rank number and rank icon stay hidden.
 */
public class SearchUserAdapter extends BaseAdapter
{
	private Context context;
	/**
	 * Holds the caller's list itself, not a copy; it must not be null, since getCount and getItem
	 * call it directly.
	 */
	private VectorUserEntity data;

	public SearchUserAdapter(Context context, VectorUserEntity items) {
		this.context = context;
		this.data = items;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		// Rows are recycled, so every view below is set again on each call, including the hidden
		// rank views and a cleared flag.
		if (convertView == null) 
		{
			LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.list_row_ranks, null);
		}
		final UserEntity record = data.get(position); 

		ImageView imgCountry = (ImageView)convertView.findViewById(R.id.imgCountry);
		ImageView imgProfile = (ImageView)convertView.findViewById(R.id.imgProfile);
		ImageView imgBegin = (ImageView)convertView.findViewById(R.id.imgBegin);

		TextView txtName = (TextView)convertView.findViewById(R.id.txtName);
		TextView txtAmount = (TextView)convertView.findViewById(R.id.txtAmount);
		TextView txtNumber = (TextView)convertView.findViewById(R.id.txtNumber);

		TSApplication app = ((TSApplication) context.getApplicationContext());

		String countrycode = app.getCountryCodeFromCountry(record.country);

		if(!Utils.IsNullOrEmptyString(countrycode))
		{
			// Drawable country_us for country code "US"; 0 when there is no such drawable.
			String resourceName = String.format("country_%s", countrycode.toLowerCase()); 
			int resID = context.getResources().getIdentifier(resourceName , "drawable",context.getPackageName());
			try {
				// Any exception from setting the flag is swallowed so that the rest of the row
				// still gets filled.
				imgCountry.setImageResource(resID);
			} catch (Exception e) {
			}
		}
		else
			imgCountry.setImageDrawable(null);

		// A missing first or last name prints as the text null, since String.format writes a null
		// argument that way.
		txtName.setText(String.format("%s %s", record.firstName, record.lastName));
		// Score is truncated toward zero, as in the ranks list.
		txtAmount.setText(String.format("%s$", String.valueOf((long)record.totalScore)));
		// Locale.US keeps the %d digits ASCII whatever the device locale; userId 42 gives the
		// handler address followed by ?userId=42.
		String imageUrl =  String.format(Locale.US, "%s?userId=%d", "http://images.quizhost.example/ImagesHandler.ashx", record.userId);
		ImageLoader.getInstance().displayImage(imageUrl, imgProfile);

		imgBegin.setVisibility(View.GONE);
		txtNumber.setVisibility(View.GONE);

		return convertView;
	}

}
