/*
 * Exercises several bundled utilities through their public calls: phone-number parsing and
 * formatting, a pipe-separated pair splitter and a whitespace stripper, a SQLite query step whose
 * cursor is mapped to ContentValues rows, a GIF decoder fed an in-memory file, a background task
 * executor, and a scroller fling. The tests share no state apart from the constant GIF byte array.
 */
package com.zalsaro.indin.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;


import app.data.runtime.core.database.Config;
import app.data.runtime.core.database.Connection;
import app.database.sqlite.step.CursorMapper;
import app.database.sqlite.step.QueryRunner;
import app.database.sqlite.step.SimpleDatabaseStep;
import app.gif.GifDecoder;
import app.gif.GifSource;
import app.scroll.compat.ScrollerCompat;
import app.task.NamedTask;
import app.task.TaskExecutor;
import app.text.util.PhoneValidator;
import app.text.util.TextExtKt;
import app.util.TextHelper;
import phone.parse.PhoneNumberParser;
import pl.droidsonroids.gif.GifInfoHandle;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

/** The library-like parts through their public calls. */
@RunWith(RobolectricTestRunner.class)
public class LibrariesTest {

    @Test
    public void phoneNumbersParseWithTheirCountryCodeAndFormatInternationally() {
        PhoneNumberParser parser = new PhoneNumberParser();
        // The region code is passed in lower case here and in upper case further down, and both
        // are expected to give the same international form.
        assertEquals("+91 98765 43210", parser.formatInternational(parser.parseNumber("919876543210", "in")));
        // With a null region, the leading plus sign is what supplies the country code.
        assertEquals(91, parser.parseNumber("+919876543210", null).getCountryCode());
        assertEquals("+91 98765 43210", parser.formatInternational(parser.parseNumber("9876543210", "IN")));
        // Unparseable text returns null instead of throwing.
        assertNull(parser.parseNumber("not a number", "IN"));
        assertEquals(91, parser.getExampleMobileNumber("in").getCountryCode());
        // isValidPhone accepts a number embedded in other words and rejects the empty string.
        assertTrue(PhoneValidator.INSTANCE.isValidPhone("call +91 98765 43210"));
        assertFalse(PhoneValidator.INSTANCE.isValidPhone(""));
    }

    @Test
    public void textHelpersSplitPairsAndDropWhitespace() {
        // splitPair returns four entries, with the key in the first two and the value in the last
        // two; for three parts the expected result keeps only the last two, so the leading part is
        // dropped.
        assertArrayEquals(new String[]{"k", "k", "v.png", "v.png"}, TextHelper.splitPair("k|v.png"));
        assertArrayEquals(new String[]{"k", "k", "v", "v"}, TextHelper.splitPair("x|k|v"));
        // An empty value after the pipe comes back as an empty string, while an empty input gives
        // null.
        assertEquals("", TextHelper.splitPair("a|")[3]);
        assertNull(TextHelper.splitPair(""));
        // Both the space and the tab are removed.
        assertEquals("+919876543210", TextExtKt.removeWhitespace("+91 98765\t43210"));
    }

    @Test
    public void sqliteStepsRunAQueryWithBoundValuesAndMapTheRows() {
        // create(null) opens an in-memory database that exists only while it is open.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE person (name TEXT, age INTEGER)");
        // One name contains an apostrophe; binding it as an argument avoids quoting it in SQL.
        for (Object[] row : new Object[][]{{"Asha", 31}, {"O'Neil", 40}, {"Ravi", 19}, {"Tara", 25}}) {
            db.execSQL("INSERT INTO person VALUES (?, ?)", row);
        }
        // The Config strings act as order and limit, as the expected rows show. Trace: age > 20
        // matches ages 31, 40 and 25, and the name clause adds the age-19 row, 4 in all; age DESC
        // gives 40, 31, 25, 19, and limit 3 keeps 40, 31, 25, so the first row is aged 40 and the
        // last aged 25.
        Cursor cursor = (Cursor) SimpleDatabaseStep.create(new QueryRunner(),
                new Connection("SELECT name FROM person WHERE age > ? OR name = ?", "20", "Ravi"), new Config("age DESC", "3"))
                .apply(db);
        List<ContentValues> rows = (List<ContentValues>) CursorMapper.getInstance().apply(cursor);
        assertEquals(3, rows.size());
        assertEquals("O'Neil", rows.get(0).getAsString("name"));
        assertEquals("Tara", rows.get(2).getAsString("name"));
        // The mapper is expected to close the cursor once it has read every row.
        assertTrue(cursor.isClosed());
    }

    /** 2x1 pixels, two frames of 100 ms: black-white, then white-black; comment "hello". */
    private static final byte[] GIF = {'G', 'I', 'F', '8', '9', 'a', 2, 0, 1, 0, (byte) 0x80, 0, 0,
            0, 0, 0, (byte) 255, (byte) 255, (byte) 255,
            0x21, (byte) 0xFE, 5, 'h', 'e', 'l', 'l', 'o', 0,
            0x21, (byte) 0xF9, 4, 0, 10, 0, 0, 0, 0x2C, 0, 0, 0, 0, 2, 0, 1, 0, 0, 2, 2, 0x44, 0x0A, 0,
            0x21, (byte) 0xF9, 4, 0, 10, 0, 0, 0, 0x2C, 0, 0, 0, 0, 2, 0, 1, 0, 0, 2, 2, 0x0C, 0x0A, 0,
            0x3B};

    @Test
    public void gifDecoderRendersEachFrame() throws Exception {
        // Each call to createHandle builds a new handle over the same byte array.
        GifDecoder decoder = new GifDecoder(new GifSource() {
            @Override
            public GifInfoHandle createHandle() throws java.io.IOException {
                return new GifInfoHandle(GIF);
            }
        });
        assertEquals(2, decoder.getFrameCount());
        // The duration is the sum of the two 100 ms frame delays.
        assertEquals(200, decoder.getDuration());
        assertEquals("hello", decoder.getComment());
        Bitmap bitmap = Bitmap.createBitmap(decoder.getWidth(), decoder.getHeight(), Bitmap.Config.ARGB_8888);
        decoder.renderFrame(0, bitmap);
        assertEquals(Color.BLACK, bitmap.getPixel(0, 0));
        assertEquals(Color.WHITE, bitmap.getPixel(1, 0));
        // 150 ms is past the first frame's 100 ms and inside the second, so frame 1 is drawn and
        // becomes the current frame, and its first pixel is white.
        decoder.renderFrameAt(150, bitmap);
        assertEquals(Color.WHITE, bitmap.getPixel(0, 0));
        assertEquals(1, decoder.getCurrentFrame());
    }

    @Test
    public void taskExecutorRunsTasksOnItsThread() throws Exception {
        NamedTask<String> task = new NamedTask<>(() -> Thread.currentThread().getName());
        TaskExecutor.getInstance().execute(task);
        // The task returns the name of the thread it ran on; it must differ from the test thread,
        // which shows execute did not run it inline. get waits at most 5 seconds.
        assertFalse(Thread.currentThread().getName().equals(task.get(5, TimeUnit.SECONDS)));
    }

    @Test
    public void scrollerFlingStopsAtItsBound() {
        ScrollerCompat scroller = ScrollerCompat.create(com.zalsaro.indin.basic.App.context);
        // Argument order is start x, y, velocity x, y, then min and max x and y, then overscroll:
        // a rightward fling at 4000 px/s with x bounded to 0..300, no y travel and no overscroll.
        scroller.fling(0, 0, 4000, 0, 0, 300, 0, 0, 0, 0);
        assertFalse(scroller.isFinished());
        // Advancing the shadowed clock 10 seconds takes it well past the fling's end, so the next
        // computeScrollOffset settles at the 300 bound.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        scroller.computeScrollOffset();
        assertEquals(300, scroller.getCurrX());
    }
}
