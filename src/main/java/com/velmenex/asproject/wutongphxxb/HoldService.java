package com.velmenex.asproject.wutongphxxb;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;

import com.velmenex.android.PlaySound;

import java.io.File;

/**
 * 保持后台音乐播放
 */
public class HoldService extends Service {

	private MediaPlayer player;//播放器
	@Override
	public IBinder onBind(Intent intent) {
		return stub;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		initplayer();

	}

	PlaySound.Stub stub=new PlaySound.Stub() {

		@Override
		public void stop() {
			if (player.isPlaying()) {
				player.pause();
			}			
		}

		@Override
		public boolean auto() {
			return player.isPlaying();
		}

		@Override
		public void play() {
			initplayer();
			player.start();
		}

		@Override
		public void playPushMusic() {
			if (player!=null&&!player.isPlaying()) {
				initMediaPlayer();
			}
		}
	};
	
	private void initMediaPlayer() {
	}
	
	//初始化播放器，用缓存目录中的静音文件创建
	private void initplayer() {
		player=MediaPlayer.create(getApplicationContext(), Uri.fromFile(new File(getCacheDir(),"silent.mp3")));
	}
}
