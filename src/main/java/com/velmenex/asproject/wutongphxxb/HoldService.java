/*
 * Holds a MediaPlayer built from a silent MP3 in the cache directory, which is copied there from
 * assets the first time it is needed. The player is created in onCreate and released in onDestroy.
 * Clients bound through the PlaySound stub can pause it, ask whether it is playing, or replace it
 * with a fresh player and start it.
 */
package com.velmenex.asproject.wutongphxxb;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;

import com.velmenex.android.PlaySound;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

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

	@Override
	public void onDestroy() {
		if (player != null) {
			player.release();
			player = null;
		}
		super.onDestroy();
	}

	/**
	 * Every stub method works on the shared player field, which onCreate sets before any client
	 * can bind.
	 */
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
			// The old player is released before initplayer overwrites the field, so at most one
			// native player is held at a time.
			if (player != null) {
				player.release();
			}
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
	
	//初始化播放器，用缓存目录中的静音文件创建（缓存中没有时从assets的silent.mp3复制）
	private void initplayer() {
		File silent = new File(getCacheDir(), "silent.mp3");
		// The asset is copied only while the cache file is missing, so later calls reuse the
		// cached copy. An IOException is printed and creation still goes ahead.
		if (!silent.exists()) {
			try (InputStream in = getAssets().open("silent.mp3"); OutputStream out = new FileOutputStream(silent)) {
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) != -1; ) {
					out.write(buffer, 0, n);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// MediaPlayer.create returns a prepared player, or null if it cannot open the file.
		player=MediaPlayer.create(getApplicationContext(), Uri.fromFile(silent));
	}
}
