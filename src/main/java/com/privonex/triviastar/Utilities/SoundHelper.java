/*
 * Plays the game's audio: looping background music through a MediaPlayer and short effects through
 * one SoundPool. The constructor loads every effect up front and keeps the sound IDs that load
 * returns. Each effect play method scales its volume to the current music-stream level divided by
 * that stream's maximum. Every play method first checks the application's user settings,
 * background music against IsSoundBG and effects against IsSoundFX, so turning a flag off only
 * blocks new sounds. Wrong and correct answers rotate through seven clips each.
 */
package com.privonex.triviastar.Utilities;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.privonex.triviastar.android.R;
import com.privonex.triviastar.android.TSApplication;

import java.util.ArrayList;

public class SoundHelper {

	public int bgResource;
	/**
	 * Null until playBgSound runs and again after stopBgSound, which releases and clears it.
	 */
	public MediaPlayer mediaPlayer;
	//Sounds
    public SoundPool soundPool;
    public int tickResource;
    public int moneyResource;
    public int buttonResource;
    /**
     * Sound IDs returned by SoundPool.load, in clip order 1 to 7, indexed by currentWrong and
     * currentCorrect.
     */
    public ArrayList<Integer> wrongResource;
    public ArrayList<Integer> correctResource;
    public AudioManager audioManager;
	Context context;
	TSApplication app;

	
	public SoundHelper(Context ctx) {
		context = ctx;
		app = (TSApplication)ctx.getApplicationContext();
		
		//Sound Init
		this.soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);  
		// load is asynchronous: the returned ID can be stored at once, but playing it before
		// loading finishes may produce no sound.
		this.tickResource = soundPool.load(context, R.raw.tick, 1);
		this.moneyResource = soundPool.load(context, R.raw.money, 1);
		this.buttonResource = soundPool.load(context, R.raw.buttons, 1);
		this.audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		
          //Wrong Sounds
          this.wrongResource = new ArrayList<Integer>();
          this.correctResource = new ArrayList<Integer>();
          this.wrongResource.add(soundPool.load(context, R.raw.wrong1, 1));
          this.wrongResource.add(soundPool.load(context, R.raw.wrong2, 1));
          this.wrongResource.add(soundPool.load(context, R.raw.wrong3, 1));
          this.wrongResource.add(soundPool.load(context, R.raw.wrong4, 1));
          this.wrongResource.add(soundPool.load(context, R.raw.wrong5, 1));
          this.wrongResource.add(soundPool.load(context, R.raw.wrong6, 1));
          this.wrongResource.add(soundPool.load(context, R.raw.wrong7, 1));
          //Correct Sounds
          this.correctResource.add(soundPool.load(context, R.raw.correct1, 1));
          this.correctResource.add(soundPool.load(context, R.raw.correct2, 1));
          this.correctResource.add(soundPool.load(context, R.raw.correct3, 1));
          this.correctResource.add(soundPool.load(context, R.raw.correct4, 1));
          this.correctResource.add(soundPool.load(context, R.raw.correct5, 1));
          this.correctResource.add(soundPool.load(context, R.raw.correct6, 1));
          this.correctResource.add(soundPool.load(context, R.raw.correct7, 1));
	}
	
	public void playBgSound()
	{
		// IsSoundBG is unboxed here, so it must be non-null whenever background music is
		// requested.
		if(app.userSettings.IsSoundBG)
		{
			// Any current player is stopped and released first, so repeated calls never leave two
			// loops running.
			stopBgSound();
			mediaPlayer = MediaPlayer.create(this.context, R.raw.bg2);
			mediaPlayer.setLooping(true);
			// Fixed half volume on both channels, independent of the stream-level scaling that the
			// effects use.
			mediaPlayer.setVolume(0.5f, 0.5f);
			mediaPlayer.start();
		}
	}
	
	public void stopBgSound()
	{
		if (mediaPlayer != null)
		{
			// stop and reset return the player to idle before release frees it.
			mediaPlayer.stop();
			mediaPlayer.reset();
			// The stopped player is released; playBgSound creates a new one.
			mediaPlayer.release();
			// Clearing the reference lets the null check above skip a second release on the next
			// call.
			mediaPlayer = null;
		}
	}
	
	public void playTickSound()
	{
		if(app.userSettings.IsSoundFX)
		{
			float actualVolume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			float maxVolume = (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			// Ratio from 0 to 1: for example, stream level 9 out of a maximum of 15 gives 0.6,
			// which is used for both left and right volume.
			float volume = actualVolume / maxVolume;
			// Arguments are priority 1, no loop (0) and normal playback rate 1f.
			soundPool.play(tickResource, volume, volume, 1, 0, 1f);
		}
	}
	
	public void stopTickSound()
	{
		if(app.userSettings.IsSoundFX)
		{
			// autoPause pauses every active stream in the pool, not only the tick, and does so
			// only while effects are on.
			soundPool.autoPause();
		}
	}
	
	public void playMoneySound()
	{
		if(app.userSettings.IsSoundFX)
		{
			float actualVolume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			float maxVolume = (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			float volume = actualVolume / maxVolume;
			soundPool.play(moneyResource, volume, volume, 1, 0, 1f);
		}
	}
	
	/**
	 * Index of the next wrong clip; it advances only when a sound actually plays, because the
	 * whole body is skipped while effects are off.
	 */
	int currentWrong = 0;
	public void playWrongSound()
	{
		if(app.userSettings.IsSoundFX)
		{
			float actualVolume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			float maxVolume = (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			float volume = actualVolume / maxVolume;
			int playResource = 0;
			// With seven clips, calls one to seven play indices 0 to 6; on the eighth call
			// currentWrong is 7, so it resets to 0, plays clip 0 and leaves the index at 1.
			if(currentWrong < this.wrongResource.size())
			{
				playResource = this.wrongResource.get(currentWrong++);
			}
			else
			{
				currentWrong = 0;
				playResource = this.wrongResource.get(currentWrong++);
			}
			soundPool.play(playResource, volume, volume, 1, 0, 1f);
		}
	}
	
	/**
	 * Kept apart from currentWrong, so the correct and wrong sequences advance independently.
	 */
	int currentCorrect = 0;
	public void playCorrectSound()
	{
		if(app.userSettings.IsSoundFX)
		{
			float actualVolume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			float maxVolume = (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			float volume = actualVolume / maxVolume;
			int playResource = 0;
			// Same wrap-around as playWrongSound: index 7 resets to 0 before the lookup.
			if(currentCorrect < this.correctResource.size())
			{
				playResource = this.correctResource.get(currentCorrect++);
			}
			else
			{
				currentCorrect = 0;
				playResource = this.correctResource.get(currentCorrect++);
			}
			soundPool.play(playResource, volume, volume, 1, 0, 1f);
		}
	}
	
	public void playButtonSound()
	{
		if(app.userSettings.IsSoundFX)
		{
			float actualVolume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			float maxVolume = (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			float volume = actualVolume / maxVolume;
			soundPool.play(buttonResource, volume, volume, 1, 0, 1f);
		}
	}
}
