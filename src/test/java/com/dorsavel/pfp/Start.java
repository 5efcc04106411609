/*
 * Runs the whole game from GameHarness for eleven seconds of its clock and prints a text report of
 * the screen. TextsDrawn, a Robolectric shadow of GameRender, records every string passed to
 * drawString in a shared set and then calls the real method, so drawing itself is unchanged. The
 * set is cleared after the first ten seconds, so the report lists only the texts drawn in the last
 * one. screen reads the manager's and game's state and finds open panels by reflection.
 */
package com.dorsavel.pfp;

import static org.robolectric.util.reflector.Reflector.reflector;

import app.engine.GameHarness;
import app.engine.GameManager;
import app.engine.GameRender;
import com.dorsavel.common.GraphicsCM;
import com.dorsavel.common.StringCM;
import game.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * The start: the game from its launcher activity, under Robolectric, which stands for the phone (GameHarness plays
 * the part of the phone that Robolectric lacks). The park runs for some seconds of its clock, then the start prints
 * what its screen holds (the texts, those drawn in its last second). Run it with `mvn -B -ntp test -Dtest=Start`.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi", shadows = Start.TextsDrawn.class, instrumentedPackages = "app.engine")
public class Start {

    @Test
    public void start() throws Exception {
        GameHarness phone = GameHarness.start();
        try {
            // Ten seconds of game time first; then the set is emptied and one more second is
            // recorded.
            phone.run(10_000);
            TextsDrawn.texts.clear();
            phone.run(1000);
            System.out.println(screen(phone.manager));
        } finally {
            // close runs even when a run throws, so the harness never outlives the test.
            phone.close();
        }
    }

    /**
     * What the screen holds: the game's state, the park's numbers the HUD shows, the panels open, the texts drawn.
     */
    static String screen(GameManager manager) throws IllegalAccessException {
        Game game = manager.getGameCore();
        StringBuilder s = new StringBuilder("Screen: " + manager.getCanvas().getClass().getSimpleName()
                + ", state " + manager.getState() + (manager.getState() == 1 ? " (park)" : "")
                + ", ticks " + Game.getTickCount());
        // Without a game, or outside state 1, the report stops after its first line.
        if (game == null || manager.getState() != 1) {
            return s.toString();
        }
        s.append("\nPark: level ").append(game.getParkLevel()).append(", coins ").append(game.getCoins())
                .append(", income multiplier ").append(game.getIncomeMultiplier()).append(", visitors ").append(game.getVisitorCount())
                .append(", running ").append(game.isRunning());
        List<String> open = new ArrayList<>();
        // Every non-null field of the menu whose name ends in "Panel" is taken as a panel and
        // asked isActive by reflection.
        for (Field field : game.getMenu().getClass().getDeclaredFields()) {
            field.setAccessible(true);
            Object panel = field.get(game.getMenu());
            if (panel != null && field.getName().endsWith("Panel")
                    && (Boolean) ReflectionHelpers.callInstanceMethod(panel, "isActive")) {
                open.add(field.getName() + " (" + panel.getClass().getSimpleName() + ")");
            }
        }
        return s.append("\nPanels open: ").append(open).append("\nTexts drawn: ").append(TextsDrawn.texts).toString();
    }

    /**
     * Notes the texts the game writes on its screen (through its renderer's sprite font), as they are drawn.
     */
    @Implements(value = GameRender.class, isInAndroidSdk = false)
    public static class TextsDrawn {
        /**
         * Sorted and free of duplicates, so a text drawn every frame appears once. Being
         * concurrent, it can be read and cleared while drawing goes on.
         */
        static final Set<String> texts = new ConcurrentSkipListSet<>();
        @RealObject
        private GameRender render;

        @Implementation
        public void drawString(GraphicsCM g, StringCM string, int x, int y, int anchor, byte type) {
            // Null graphics or strings are passed on but not recorded.
            if (g != null && string != null) {
                texts.add(string.toString());
            }
            // reflector with @Direct reaches the real GameRender.drawString; calling
            // render.drawString would enter this shadow again.
            reflector(Calls.class, render).drawString(g, string, x, y, anchor, type);
        }

        @ForType(GameRender.class)
        interface Calls {
            @Direct
            void drawString(GraphicsCM g, StringCM string, int x, int y, int anchor, byte type);
        }
    }
}
