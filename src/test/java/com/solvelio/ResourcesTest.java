/*
 * Under Robolectric, which loads the app's resources, each test resolves an R id through the
 * application's Resources and checks the value behind it: text, arrays, colors, dimensions,
 * drawables, layouts, animations, menus and raw bytes. The tests share only the context and
 * resources fields, and no test relies on another having run first. The reflection test ties every
 * R field to its resource name, while the others check the content behind chosen ids.
 */
package com.solvelio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** App code's view of R: each id read through the app Context gives the resource that src/main/res holds. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
	/**
	 * Ids are read through this application's Resources, as app code would read them.
	 */
	private final Context context = RuntimeEnvironment.getApplication();
	private final Resources resources = context.getResources();

	@Test
	public void everyFieldOfRNamesAResourceOfItsTypeAndName() throws Exception {
		// Counts fields across all nested R classes; the fixed total makes an added or dropped
		// resource fail the test.
		int fields = 0;
		// Each nested class such as string or drawable gives the type segment of the expected name
		// through its simple name.
		for (Class<?> type : R.class.getDeclaredClasses()) {
			for (Field field : type.getDeclaredFields()) {
				String name = "com.solvelio:" + type.getSimpleName() + "/" + field.getName();
				// getResourceName returns package:type/entry, so R.string.app_name must map back
				// to "com.solvelio:string/app_name".
				assertEquals(name, resources.getResourceName(field.getInt(null)));
				fields++;
			}
		}
		assertEquals(2302, fields);
	}

	@Test
	public void stringGivesItsText() {
		assertEquals("Solvelio", context.getString(R.string.app_name));
	}

	@Test
	public void textArrayGivesItsItemsAndDrawableArrayItsDrawables() {
		assertArrayEquals(new String[] {"Male", "Femal"}, resources.getStringArray(R.array.sex_array));

		TypedArray functions = resources.obtainTypedArray(R.array.ch_function_array);
		int[] drawables = {R.drawable.ch_function_1, R.drawable.ch_function_2, R.drawable.ch_function_3,
				R.drawable.ch_function_4, R.drawable.ch_function_5, R.drawable.ch_function_6, R.drawable.ch_function_7};
		assertEquals(drawables.length, functions.length());
		for (int i = 0; i < drawables.length; i++) {
			// Items are compared in order; getResourceId returns the default 0 for an item that is
			// not a resource reference, and 0 is never a valid id.
			assertEquals(drawables[i], functions.getResourceId(i, 0));
			assertTrue(functions.getDrawable(i) instanceof BitmapDrawable);
		}
		functions.recycle();
	}

	@Test
	public void colorGivesItsValue() {
		assertEquals(0xFFFFFFFF, resources.getColor(R.color.white, null));
	}

	@Test
	public void dimenGivesItsSizeAtTheDensity() {
		// getDimensionPixelSize rounds the converted size, so the float from applyDimension is
		// rounded before comparing; at density 1.0, 16dp gives 16 pixels.
		float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, resources.getDisplayMetrics());
		assertEquals(Math.round(size), resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin));
	}

	@Test
	public void drawableGivesItsBitmap() {
		Drawable emoji = resources.getDrawable(R.drawable.emoji_154, null);
		assertTrue(emoji instanceof BitmapDrawable);
		assertEquals(1, emoji.getIntrinsicWidth());
		assertEquals(1, emoji.getIntrinsicHeight());
	}

	@Test
	public void layoutOpensAsAScreen() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		activity.setContentView(R.layout.activity_main);
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertEquals(1, content.getChildCount());
		View root = content.getChildAt(0);
		assertTrue(root instanceof FrameLayout);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, root.getLayoutParams().width);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, root.getLayoutParams().height);
	}

	@Test
	public void animationSlidesInFromTheRight() {
		Animation slide = AnimationUtils.loadAnimation(context, R.anim.slide_left_in);
		assertTrue(slide instanceof TranslateAnimation);
		assertEquals(300, slide.getDuration());

		// Setting both the view and parent sizes to 100 means any percentage offset in the
		// animation resolves against 100 pixels.
		slide.initialize(100, 100, 100, 100);
		slide.setStartTime(0);
		Transformation start = new Transformation();
		// Time 0 equals the start time, so the matrix holds the from-values: an X shift of 100,
		// one full width to the right.
		slide.getTransformation(0, start);
		float[] values = new float[9];
		start.getMatrix().getValues(values);
		assertEquals(100f, values[Matrix.MTRANS_X], 0f);
	}

	@Test
	public void menuInflatesWithItsTitles() {
		// The anchor view is never shown; the popup only supplies a Menu to inflate into.
		PopupMenu popup = new PopupMenu(context, new View(context));
		popup.inflate(R.menu.main);
		Menu menu = popup.getMenu();
		int[] titles = {R.string.action_add, R.string.action_album, R.string.action_card, R.string.action_collection,
				R.string.action_feed, R.string.action_more, R.string.action_plus, R.string.action_search,
				R.string.action_settings};
		assertEquals(titles.length, menu.size());
		for (int i = 0; i < titles.length; i++) {
			// Titles must follow the item order of the menu resource.
			assertEquals(context.getString(titles[i]), menu.getItem(i).getTitle().toString());
		}
	}

	@Test
	public void rawGivesTheSoundsBytes() throws Exception {
		byte[] sound;
		try (InputStream beep = resources.openRawResource(R.raw.beep)) {
			sound = beep.readAllBytes();
		}
		// A WAV file starts with "RIFF" at offset 0 and "WAVE" at offset 8, with the chunk size in
		// bytes 4 to 7 between them.
		assertEquals("RIFF", new String(sound, 0, 4, StandardCharsets.US_ASCII));
		assertEquals("WAVE", new String(sound, 8, 4, StandardCharsets.US_ASCII));
		// The path is relative to the working directory, so the test must run from the project
		// root.
		assertArrayEquals(Files.readAllBytes(Path.of("src/main/res/raw/beep.wav")), sound);
	}
}
