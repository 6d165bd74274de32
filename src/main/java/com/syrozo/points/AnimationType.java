/*
 * Slides a view in from a randomly chosen side when the mini random mode is requested. The
 * candidate animations are built from the view's layout size. startMiniAdAnimation is the entry
 * point, and getAnimation only supplies the table it picks from.
 */
package com.syrozo.points;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class AnimationType {
	public static final int MINI_RANDOM = -2;

	/**
	 * Animations are keyed by strings. For a view 300 px wide, "6" starts 300 px to the right and
	 * "7" starts 300 px to the left, and both end at the view's own position. The scale pivot is
	 * the centre of the layout size.
	 */
	private static Map getAnimation(View content) {
		float toX = content.getLayoutParams().width / 2.0F;
		float toY = content.getLayoutParams().height / 2.0F;

		Map animations = new HashMap();
		animations.put("1", new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, toX, toY));
		animations.put("5", new AlphaAnimation(0.0F,1.0F));
		animations.put("6", new TranslateAnimation(content.getLayoutParams().width,0, 0, 0));
		animations.put("7", new TranslateAnimation(-content.getLayoutParams().width, 0, 0, 0));

		return animations;
	}

	/**
	 * Any value other than MINI_RANDOM does nothing. The chosen slide runs for two seconds and
	 * slows down as it ends.
	 */
	protected void startMiniAdAnimation(int animation, View content) {
		if (animation == MINI_RANDOM) {
			Map animations = getAnimation(content);
			List<Animation> list = new ArrayList();
			list.add((Animation)animations.get("6"));
			list.add((Animation)animations.get("7"));

			Random ran = new Random();
			if (list.size() != 0) {
				Animation animationItem = list.get(ran.nextInt(list.size()));
				animationItem.setDuration(2000L);
				animationItem.setInterpolator(new DecelerateInterpolator());
				content.startAnimation(animationItem);
			}
		}
	}
}
