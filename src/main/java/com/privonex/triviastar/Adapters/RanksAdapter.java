/*
 * Binds a leaderboard vector to list rows, one UserRankEntity per row, with the row index as item
 * id. getView reuses a recycled row or inflates list_row_ranks, then fills in the flag, name,
 * score, profile picture and rank. The displayed rank is only the position plus one, so the vector
 * must already be in rank order. Because rows are recycled, each branch resets the flag and the
 * icon/number visibility it touches.
 */
package com.privonex.triviastar.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.FensaLio.WebServices.TriviaStarServices.UserRankEntity;
import com.FensaLio.WebServices.TriviaStarServices.VectorUserRankEntity;
import com.privonex.triviastar.Utilities.Utils;
import com.privonex.triviastar.android.R;
import com.privonex.triviastar.android.TSApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Locale;

public class RanksAdapter extends BaseAdapter
{
	private Context context;
	private VectorUserRankEntity data;

	/**
	 * Keeps the given vector by reference, and getCount and getView read it on every call. A null
	 * vector makes getCount throw.
	 */
	public RanksAdapter(Context context, VectorUserRankEntity items) {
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
		if (convertView == null) 
		{
			LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.list_row_ranks, null);
		}
		final UserRankEntity record = data.get(position); 

		ImageView imgCountry = (ImageView)convertView.findViewById(R.id.imgCountry);
		ImageView imgProfile = (ImageView)convertView.findViewById(R.id.imgProfile);
		ImageView imgBegin = (ImageView)convertView.findViewById(R.id.imgBegin);

		TextView txtName = (TextView)convertView.findViewById(R.id.txtName);
		TextView txtAmount = (TextView)convertView.findViewById(R.id.txtAmount);
		TextView txtNumber = (TextView)convertView.findViewById(R.id.txtNumber);

		TSApplication app = ((TSApplication) context.getApplicationContext());

		// The application object turns the record's country into a code. A null or empty code
		// clears the flag, so a recycled row does not keep the previous player's flag.
		String countrycode = app.getCountryCodeFromCountry(record.country);

		if(!Utils.IsNullOrEmptyString(countrycode))
		{
			String resourceName = String.format("country_%s", countrycode.toLowerCase()); 
			// For code "US" this looks up a drawable named country_us. getIdentifier returns 0
			// when no such drawable exists, and any exception from setting the image is swallowed.
			int resID = context.getResources().getIdentifier(resourceName , "drawable",context.getPackageName());
			try {
                imgCountry.setImageResource(resID);
            } catch (Exception e) {
            }
		}
		else
			imgCountry.setImageDrawable(null);

		txtName.setText(record.name);
		
		txtNumber.setText(String.valueOf(position+1));
		// The (long) cast drops any fractional part, so a score of 1250.7 shows as "1250$".
		txtAmount.setText(String.format("%s$", String.valueOf((long)record.score)));
		String imageUrl =  String.format(Locale.US, "%s?userId=%d", "http://images.quizhost.example/ImagesHandler.ashx", record.userId);
		ImageLoader.getInstance().displayImage(imageUrl, imgProfile);

		// Rank 1 gets the star, rank 2 the crown and rank 3 the gem, each hiding the number. From
		// rank 4 on, the icon is hidden and the number is shown.
		switch(position+1)
		{
			case 1:
				imgBegin.setImageDrawable(context.getResources().getDrawable(R.drawable.star_icon));
				imgBegin.setVisibility(View.VISIBLE);
				txtNumber.setVisibility(View.INVISIBLE);
				break;
			case 2:
				imgBegin.setImageDrawable(context.getResources().getDrawable(R.drawable.crown_icon));
				imgBegin.setVisibility(View.VISIBLE);
				txtNumber.setVisibility(View.INVISIBLE);
				break;
			case 3:
				imgBegin.setImageDrawable(context.getResources().getDrawable(R.drawable.gem_icon));
				imgBegin.setVisibility(View.VISIBLE);
				txtNumber.setVisibility(View.INVISIBLE);
				break;
			default:
				imgBegin.setVisibility(View.INVISIBLE);
				txtNumber.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

}
