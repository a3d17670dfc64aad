/*
 * Binds head-to-head games to list_row_vs rows, showing both pictures, the start date, the bet,
 * both scores and a status button. Comparing record.userId with app.userCred.userId decides
 * whether the current user is the first or second player. That choice sets which score is labelled
 * as mine, and when the resume button or the waiting note appears. Each bind starts the button as
 * an enabled gold resume control that opens ActivityGameVs. Later checks hide it once my side is
 * done, or turn it into a disabled won/lost badge when the game is finished.
 */
package com.privonex.triviastar.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.FensaLio.WebServices.TriviaStarServices.HeadToHeadEntity;
import com.FensaLio.WebServices.TriviaStarServices.VectorHeadToHeadEntity;
import com.FensaLio.WebServices.TriviaStarServices.WS_Enums;
import com.privonex.triviastar.Utilities.Consts;
import com.privonex.triviastar.Utilities.Utils;
import com.privonex.triviastar.android.ActivityGameVs;
import com.privonex.triviastar.android.R;
import com.privonex.triviastar.android.TSApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Locale;

public class VsGamesAdapter extends BaseAdapter
{
	private Context context;
	private VectorHeadToHeadEntity data;

	public VsGamesAdapter(Context context, VectorHeadToHeadEntity items) 
	{
		this.context = context;
		this.data = items;
	}

	@Override
	public int getCount() 
	{
		return data.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return data.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		if (convertView == null) 
		{
			LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.list_row_vs, null);
		}
		final HeadToHeadEntity record = data.get(position); 

		ImageView imgProfile1 = (ImageView)convertView.findViewById(R.id.imgProfile1);
		ImageView imgProfile2 = (ImageView)convertView.findViewById(R.id.imgProfile2);

		TextView txtDate = (TextView)convertView.findViewById(R.id.txtDate);
		TextView txtGameStatus = (TextView)convertView.findViewById(R.id.txtGameStatus);
		TextView txtVsScore = (TextView)convertView.findViewById(R.id.txtVsScore);
		TextView txtBet = (TextView)convertView.findViewById(R.id.txtBet);
		TextView txtFirstScore = (TextView)convertView.findViewById(R.id.txtFirstScore);
		TextView txtWaitingStatus = (TextView)convertView.findViewById(R.id.txtWaitingStatus);

		final TSApplication app = ((TSApplication) context.getApplicationContext());

		String imageUrl =  String.format(Locale.US, "%s?userId=%d", "http://images.quizhost.example/ImagesHandler.ashx", record.userId);
		ImageLoader.getInstance().displayImage(imageUrl, imgProfile1);
		imageUrl =  String.format(Locale.US, "%s?userId=%d", "http://images.quizhost.example/ImagesHandler.ashx", record.withUserId);
		ImageLoader.getInstance().displayImage(imageUrl, imgProfile2);
		// When true, userScore and userStatus belong to me and withUserScore and withUserStatus to
		// the opponent; otherwise the roles swap.
		boolean isMeFirst = record.userId == app.userCred.userId;

		txtDate.setText(Utils.GetSmallDate(record.startedTime,context));
		txtBet.setText(String.format(context.getString(R.string.vs_table_bet), (int)record.bet));

		// txtFirstScore always shows userScore and txtVsScore always shows withUserScore; only the
		// labels change. For example, as second player, txtFirstScore shows the opponent label
		// with userScore.
		if(isMeFirst)
		{
			String firstScore = String.format(Locale.US,"%s %d",context.getString(R.string.vs_table_my_score), (int)record.userScore);
			String secondScore = String.format(context.getString(R.string.vs_table_user_score),record.opponentName);

			txtFirstScore.setText(firstScore);
			txtVsScore.setText(String.format(Locale.US,"%s %d",secondScore,(int)record.withUserScore));

		}
		else
		{
			String firstScore = String.format(Locale.US,context.getString(R.string.vs_table_user_score),record.opponentName);
			String secondScore = String.format(Locale.US,"%s %d",context.getString(R.string.vs_table_my_score), (int)record.withUserScore);

			txtVsScore.setText(secondScore);
			txtFirstScore.setText(String.format(Locale.US,"%s %d",firstScore, (int)record.userScore));

		}
		// Reset to the resume state on every bind, because a recycled row may still hold a hidden,
		// disabled or won/lost button.
		txtGameStatus.setEnabled(true);
		txtGameStatus.setVisibility(View.VISIBLE);
		txtGameStatus.setText(context.getString(R.string.vs_table_resume_game));
		txtGameStatus.setBackgroundResource(R.drawable.roundedviewgold);
		
		
	
		// A new listener replaces any left on a recycled view and captures this row's record.
		// currentVsGame is set before startActivity so it is already assigned when the game screen
		// runs.
		txtGameStatus.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				Utils.AnalyticEvent(app, Consts.ANALYTIC_EVENT_RESUMEVS);
				app.currentVsGame = record;
				Intent myIntent = new Intent(context, ActivityGameVs.class);
				myIntent.putExtra("gameId", record.gameId);
				context.startActivity(myIntent);
				
			}
		});

		// My side has finished, so there is nothing left to resume and the button is hidden.
		if((record.userStatus == WS_Enums.HeadToHeadStatus.UserFinished && isMeFirst)
				|| (record.withUserStatus == WS_Enums.HeadToHeadStatus.WithUserFinished && !isMeFirst))
		{
			txtGameStatus.setVisibility(View.GONE);
		}

		
		// Shown while the opponent's status is still at start. Otherwise it is hidden, so a
		// recycled row loses any stale note.
		if((record.userStatus == WS_Enums.HeadToHeadStatus.UserStart && !isMeFirst)
				|| (record.withUserStatus == WS_Enums.HeadToHeadStatus.WithUserStart && isMeFirst))
		{
			txtWaitingStatus.setVisibility(View.VISIBLE);
			txtWaitingStatus.setText(String.format(Locale.US,context.getString(R.string.vs_table_result_u_finished), record.opponentName));
		}
		else
		{
			txtWaitingStatus.setVisibility(View.GONE);
		}
		

		// A finished game overrides the checks above. The button becomes a green won or red lost
		// badge that is visible but disabled, so its click does not fire. The result text is set
		// but left INVISIBLE, which still reserves its space.
		if(record.gameStatus == WS_Enums.HeadToHeadStatus.GameFinished)
		{
			String title;
			// check the winner
			if(record.winner == app.userCred.userId)
			{
				 title = app.myUser.firstName;
				 txtGameStatus.setBackgroundResource(R.drawable.roundedviewgreen); 
				 txtGameStatus.setText(context.getString(R.string.won));
			}
			else
			{
				title = record.opponentName;
				 txtGameStatus.setBackgroundResource(R.drawable.roundedviewred); 
				 txtGameStatus.setText(context.getString(R.string.lost));
			}

			txtWaitingStatus.setText(String.format(Locale.US,context.getString(R.string.vs_table_result_finished), record.opponentName, (int)record.bet));
			txtWaitingStatus.setVisibility(View.INVISIBLE);
			txtGameStatus.setVisibility(View.VISIBLE);
			txtGameStatus.setEnabled(false);
		}

		return convertView;
	}

}
