/*
 * Plays a bundled looping video on a 3D screen model pinned to a recognized image. onCreate binds
 * a MediaPlayer to an ExternalTexture, loads the model asynchronously with that texture as its
 * material, and registers a per-frame listener. Each frame checkUpdate looks for the tracked
 * image; the first match goes to playVideo, which shows the premium dialog or starts playback and
 * anchors the scaled model. The player is released in onStop and rebuilt in onRestart.
 */
package com.dorraria.mimundo.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.dorraria.mimundo.R;
import com.dorraria.mimundo.managers.UserManager;
import com.dorraria.mimundo.ui.fragment.augmented_reality.CustomArFragment;
import com.google.ar.core.Anchor;
import com.google.ar.core.AugmentedImage;
import com.google.ar.core.AugmentedImageDatabase;
import com.google.ar.core.Config;
import com.google.ar.core.Session;
import com.google.ar.core.TrackingState;
import com.google.ar.sceneform.AnchorNode;
import com.google.ar.sceneform.FrameTime;
import com.google.ar.sceneform.Scene;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.Color;
import com.google.ar.sceneform.rendering.ExternalTexture;
import com.google.ar.sceneform.rendering.ModelRenderable;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.function.Consumer;

public class AugmentedRealityActivity extends AppCompatActivity {

	private CustomArFragment arFragment;
	private Scene scene;
	private ExternalTexture texture;
	private MediaPlayer mediaPlayer;
	private ModelRenderable renderable;
	/**
	 * Set on the first match and never cleared, so placement or the premium dialog happens at most
	 * once per activity instance.
	 */
	private boolean isImageDetected = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_augmented_reality);

		texture = new ExternalTexture();
		mediaPlayer = new MediaPlayer();

		// store video to mediaPlayer
		preparePreLoadedVideo();

		// renderer
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			ModelRenderable.builder().setSource(this, Uri.parse("video_screen.sfb")).build().thenAccept(
					new Consumer<ModelRenderable>() {
						@Override
						public void accept(ModelRenderable modelRenderable) {
							// use modelrenderer and load
							// to the player
							modelRenderable.getMaterial().setExternalTexture("videoTexture", texture);
							modelRenderable.getMaterial().setFloat4("keyColor", new Color(0.01843f,
									1.00f,
									0.098f));
							renderable = modelRenderable;
						}
					});
		}

		// fragment
		arFragment = (CustomArFragment) getSupportFragmentManager().findFragmentById(R.id.arFragment);
		scene = arFragment.getArSceneView().getScene();
		arFragment.getPlaneDiscoveryController().hide();
		arFragment.getPlaneDiscoveryController().setInstructionView(null); // remove white hand image in middle of screen
		scene.addOnUpdateListener(new Scene.OnUpdateListener() {
			@Override
			public void onUpdate(FrameTime frameTime) {
				checkUpdate();
			}
		});
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Nulling the field after release is how onRestart knows a new player must be built.
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (mediaPlayer == null) {
			preparePreLoadedVideo();
		}
	}

	/**
	 * Hook up augmented reality image library
	 */
	public void setupAugmentedImageDatabase(Session session, Config config) {
		AugmentedImageDatabase aid;

		// On IOException the config is left without an image database; the stream is closed either
		// way.
		InputStream is = getResources().openRawResource(R.raw.myimages);
		try {
			aid = AugmentedImageDatabase.deserialize(session, is);
			config.setAugmentedImageDatabase(aid);
		} catch (IOException e) {
			Log.e("AugmentedRealityAct", "IOException loading aid", e);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				Log.e("AugmentedRealityAct", "IOException closing aid stream", e);
			}
		}
	}

	private void checkUpdate() {
		if (!isImageDetected) {
			// getUpdatedTrackables returns only images whose state changed in this frame.
			Collection<AugmentedImage> images = arFragment.getArSceneView().getArFrame().getUpdatedTrackables(
					AugmentedImage.class);
			for (AugmentedImage augmentedImage : images) {
				if (augmentedImage.getTrackingState() == TrackingState.TRACKING) {
					// Matching uses contains, so any entry whose name includes this text
					// qualifies.
					if (augmentedImage.getName().contains("ar_image_redes")) {
						isImageDetected = true;
						// The anchor sits at the image centre and the image's X and Z extents
						// become the model's scale; true marks the video as premium.
						playVideo(augmentedImage.createAnchor(augmentedImage.getCenterPose()),
								augmentedImage.getExtentX(),
								augmentedImage.getExtentZ(),
								true);
						break;
					}
				}
			}
		}
	}

	private void preparePreLoadedVideo() {
		// MediaPlayer.create returns an already prepared player, so playVideo can call start
		// directly.
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		mediaPlayer = MediaPlayer.create(this, R.raw.realidad_aumentada_optimizado);
		mediaPlayer.setSurface(texture.getSurface());
		mediaPlayer.setLooping(true);
	}

	private void prepareVideo(String videoPath, final Boolean premiumVideo) {
		try {
			mediaPlayer.setDataSource(videoPath);
		} catch (IOException e) {
			e.printStackTrace();
		}
		mediaPlayer.prepareAsync();
		mediaPlayer.setSurface(texture.getSurface());
		mediaPlayer.setLooping(true);
		mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mpPlay) {
				if (premiumVideo && !UserManager.getInstance(AugmentedRealityActivity.this).isPremium()) {
					showPremiumPopup();
				} else {
					mpPlay.start();
				}
			}
		});
	}

	private void playVideo(Anchor anchor, final float extentX, final float extentZ, Boolean premiumVideo) {
		// Non-premium users get the dialog instead of playback; since isImageDetected is already
		// true, the image is not reacted to again.
		if (premiumVideo && !UserManager.getInstance(this).isPremium()) {
			showPremiumPopup();
		} else {
			mediaPlayer.start();
			final AnchorNode anchorNode = new AnchorNode(anchor);
			// The renderable is attached only once the first video frame reaches the texture; the
			// listener then removes itself so this runs once.
			texture.getSurfaceTexture().setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
				@Override
				public void onFrameAvailable(SurfaceTexture surfaceTexture) {
					anchorNode.setRenderable(renderable);
					texture.getSurfaceTexture().setOnFrameAvailableListener(null);
				}
			});
			// For an image measured 0.2 by 0.3 metres the node scale becomes (0.2, 1, 0.3).
			anchorNode.setWorldScale(new Vector3(extentX, 1f, extentZ));
			scene.addChild(anchorNode);
		}
	}

	private void showPremiumPopup() {
		new AlertDialog.Builder(this)
				.setTitle(R.string.ar_video_premium_title)
				.setMessage(R.string.ar_video_premium_message)
				.setPositiveButton(R.string.action_subscribe_me, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						startActivity(new Intent(AugmentedRealityActivity.this, SubscribeActivity.class));
					}
				})
				.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						dialogInterface.dismiss();
					}
				})
				.show();
	}
}
