/*
 * Runs the app's startup, rotation guard and touch routing on one canvas. While loading is true,
 * each paintScreen call runs initialize for the current GameState.initStage and then advances the
 * stage, drawing a splash whose reveal grows with progress until stage 25 clears loading. After
 * that, paints draw the SceneManager's scenes once running is set, or a centred text line while
 * resumePending is set. onLayoutCheck compares the canvas width with 360; at that width, once
 * running, it reads one pointer event and hands it to handlePress or handleRelease. Those methods
 * hit-test fixed rectangles and forward numeric event codes to the SceneManager.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import main.GameMIDlet;

public class GameCanvas extends BaseCanvas {

    /**
     * Stays null until initSound runs in stage 8 or from playSound, so each use here checks for
     * null first.
     */
    private SoundManager soundManager;
    /**
     * Created in stage 6 and null before it; paintScreen's rotate prompt uses that null to pick
     * between system-font English text and the text table.
     */
    public static TextFont font;
    public SceneManager sceneManager;
    public GameState gameState;
    /**
     * Set true only in stage 11; until then onLayoutCheck reads no input and paintScreen renders
     * no scenes.
     */
    private boolean running;
    private boolean paused;
    private boolean introDone;
    /**
     * Cleared in stage 4 and by the next press, which also resumes the scene manager; while true,
     * paintScreen draws text 57 instead of scenes and onStateChange(2) skips the resume.
     */
    public static boolean resumePending;
    public static boolean soundMuted;
    /**
     * The three sets come from resources 2048, 2050 and 2049 in stage 5; every draw in this file
     * selects set A.
     */
    public static Glyph[] glyphSetB;
    public static Glyph[] glyphSetC;
    public static Glyph[] glyphSetA;
    /**
     * Created in stage 3; this class reads entries 57, 80 and 81.
     */
    public static TextTable texts;
    public static ImageBank images;
    /**
     * Percentage of the 25 load stages, capped at 100, which sets the splash reveal width.
     */
    int loadProgress;
    /**
     * True from construction until initStage reaches 25; while true, paintScreen keeps calling
     * initialize and handlePress ignores taps.
     */
    boolean loading;
    /**
     * Points to the most recently constructed canvas.
     */
    public static GameCanvas instance;
    /**
     * playSound does nothing unless this is true; nothing in this file sets it.
     */
    public static boolean soundAvailable;
    public HudScene hud;
    /**
     * Set by onLayoutCheck when the width is not 360; while true paintScreen draws only the rotate
     * prompt.
     */
    public static boolean landscapeLocked;
    /**
     * While true handlePress ignores every tap.
     */
    public static boolean layoutChanged;
    /**
     * Loaded on the first loading paint and dropped with splashMask at stage 25.
     */
    private Image splashLogo;
    private Image splashMask;
    /**
     * Built in stage 8 as a repeating 70 ms task and attached to scene 0 in stage 9.
     */
    TimerTask timer;
    /**
     * Set to 1 by the constructor; while it is 1, every initialize call loads the background image
     * if missing and then flushes the loader.
     */
    public static byte phase;
    public static Image backgroundImage;
    int lastSoundId;
    public static int buttonWidth = 70;
    public static int buttonHeight = 50;
    public static int soundOptionX = 0;
    /**
     * Top y of each selectable row; each row is a panelWidth by panelHeight box at soundOptionX.
     * Its length sets how many rows the press and release handlers scan, and it must be non-null
     * before a tap reaches those branches, since this file never assigns it.
     */
    public static int[] soundOptionY;
    public static int panelWidth = 240;
    public static int panelHeight = 30;
    public static int bottomMargin = 40;
    /**
     * Filled by layoutButtons in stage 6 and indexed by the btnSlot constants.
     */
    public static int[] buttonX;
    public static int[] buttonY;
    public static boolean pressHandled;
    /**
     * Size of buttonX and buttonY; btnSlot0 to btnSlot18 are the indices 0 to 18 into them.
     */
    public static int buttonCount = 19;
    public static byte btnSlot0 = 0;
    public static byte btnSlot1 = 1;
    public static byte btnSlot2 = 2;
    public static byte btnSlot3 = 3;
    public static byte btnSlot4 = 4;
    public static byte btnSlot5 = 5;
    public static byte btnSlot6 = 6;
    public static byte btnSlot7 = 7;
    public static byte btnSlot8 = 8;
    public static byte btnSlot9 = 9;
    public static byte btnSlot10 = 10;
    public static byte btnSlot11 = 11;
    public static byte btnSlot12 = 12;
    public static byte btnSlot13 = 13;
    public static byte btnSlot14 = 14;
    public static byte btnSlot15 = 15;
    public static byte btnSlot16 = 16;
    public static byte btnSlot17 = 17;
    public static byte btnSlot18 = 18;
    /**
     * Base box size for hitButtonMargin, which grows it by the margin on every side.
     */
    public static int marginWidth = 40;
    public static int marginHeight = 20;
    /**
     * Square size used by hitButtonSize for the keypad buttons on screen 15.
     */
    public static int smallWidth = 45;
    public static int smallHeight = 45;
    public static int extraSize = 50;
    public static byte smallMargin = 12;
    /**
     * Set to the keypad slot that matched a press on screen 15; buttonPressed is cleared on any
     * release.
     */
    public static byte pressedButton;
    public static boolean buttonPressed;
    public static int touchX;
    public static int touchY;
    public static int touchState;
    byte lastKey;
    /**
     * Row index of the last option hit, stored before event 27 is sent so the scene can read it.
     */
    public static int selectedIndex;

    /**
     * Registers itself as instance and starts at initStage 0 with loading on, so the first paints
     * run the staged initialize.
     */
    public GameCanvas(MIDlet midlet) {
        super(midlet);
        instance = this;
        loading = true;
        soundMuted = false;
        GameState.initStage = 0;
        phase = 1;
    }

    /**
     * Handles codes 1, 2 and 5 before passing every code to the base class. Code 1 stops and
     * disables sound and pauses scenes, code 2 resumes the canvas and scenes, and code 5
     * re-enables sound.
     */
    public void onStateChange(int i) {
        if (i != 0) {
            if (i == 1) {
                if (soundManager != null) {
                    soundManager.stopChannel(-1);
                    soundManager.setEnabled(false);
                }
                // The loading check also keeps sceneManager from being used before stage 4 creates
                // it; screen 16 is never paused here.
                if (!loading && GameState.screenId != 16) {
                    sceneManager.pause();
                }
                if (loading) {
                    // A code 1 that arrives during loading records that sound was muted.
                    soundMuted = true;
                }

            } else if (i == 2) {
                resumeCanvas();
                // No scene resume while a resume is pending; the next press performs it instead.
                if (!resumePending && !loading && GameState.screenId != 16) {
                    sceneManager.resume();
                }
            } else if (i == 5) {
                if (soundManager != null) {
                    soundManager.setEnabled(true);
                }
            }
        }
        super.onStateChange(i);
    }

    /**
     * Tracks width changes and polls input. Leaving width 360 calls changeView(1) once and sets
     * both flags; returning to 360 calls changeView(2) and resetLayout once and clears them. At
     * most one pointer event is processed per call, and only when running at width 360 and not on
     * screen 16.
     */
    public void onLayoutCheck() {
        int k = getWidth();
        if (360 != k) {
            // The first non-360 width calls changeView(1) and sets landscapeLocked, so a run of
            // widths such as 640, 640 makes one call.
            if (!landscapeLocked) {
                layoutChanged = true;
                changeView(1);
            }
            landscapeLocked = true;
            layoutChanged = true;
        } else {
            if (landscapeLocked) {
                changeView(2);
                resetLayout();
            }
            landscapeLocked = false;
            layoutChanged = false;
        }

        if (running && 360 == k) {
            if (GameState.screenId != 16) {
                beginFrame();
                if (TouchInput.hasEvent()) {

                    lastKey = TouchInput.readKey();
                    switch (TouchInput.eventType()) {
                        // Event type 1 is routed as a press and types 2 and 3 as releases;
                        // touchState is reset to 0 after each.
                        case 1:
                            touchX = TouchInput.eventX();
                            touchY = TouchInput.eventY();
                            handlePress(touchX, touchY);
                            touchState = 0;
                            break;

                        case 2:
                            touchX = TouchInput.eventX();
                            touchY = TouchInput.eventY();
                            handleRelease(touchX, touchY);
                            touchState = 0;
                            break;

                        case 3:
                            touchX = TouchInput.eventX();
                            touchY = TouchInput.eventY();
                            handleRelease(touchX, touchY);
                            touchState = 0;
                            break;
                    }
                    return;
                }
            } else {
                // On screen 16 the pointer event is not read; resetLayout runs instead.
                resetLayout();
            }
        }
    }

    /**
     * Staged startup driven by paintScreen, with one initStage value per call. The order matters:
     * the texts exist from stage 3, GameState and SceneManager from 4, glyph sets from 5, and the
     * font and button layout from 6. Scene 0 is added in stage 9 with the timer made in stage 8.
     * Scene 0 only goes active in stage 11, which is also when running is set. Stages 0 to 2, 10
     * and 12 to 24 do no stage work.
     */
    public void initialize() {
        // Fixed 360 by 640 logical size, matching the 360 width that onLayoutCheck and paintScreen
        // require before they draw scenes or take input.
        GameState.screenWidth = 360;
        GameState.screenHeight = 640;

        // phase is not changed in this file, so this load and flush repeat on every stage call.
        if (phase == 1) {
            if (backgroundImage == null) {
                backgroundImage = ResourceLoader.getImage(29696);
            }
            ResourceLoader.flush();
        }

        if (GameState.initStage == 3) {
            texts = new TextTable(ResourceLoader.getData(1024));
        }
        if (GameState.initStage == 4) {
            introDone = false;
            resumePending = false;
            gameState = new GameState();
            sceneManager = new SceneManager();
            sceneManager.start(5, gameState);
        }
        if (GameState.initStage == 5) {
            glyphSetA = ResourceLoader.loadGlyphs(2048);
            glyphSetB = ResourceLoader.loadGlyphs(2050);
            glyphSetC = ResourceLoader.loadGlyphs(2049);
        }
        if (GameState.initStage == 6) {
            font = new TextFont();
            font.setGlyphs(glyphSetA);
            // Both heights come from the font with glyph set A, cast to byte.
            GameState.textRowHeight = (byte) font.getHeight();
            font.setGlyphs(glyphSetA);
            GameState.textLineHeight = (byte) font.getHeight();
            // Pointer input is switched on and key input off before any press can be routed.
            TouchInput.setPointerEnabled(true);
            TouchInput.setKeysEnabled(false);
            layoutButtons();
        }

        if (GameState.initStage == 7) {
            images = new ImageBank(this);
            gameState.init();
            hud = new HudScene(this);
        }

        if (GameState.initStage == 8) {
            initSound();
            timer = new TimerTask();
            timer.repeat = true;
            timer.active = true;
            timer.periodMillis = 70L;
        }

        if (GameState.initStage == 9) {
            // Only scene 0 receives the timer; scenes 1 and 2 get null.
            sceneManager.add(0, new IntroScene(), timer);
            sceneManager.add(1, new MenuScene(), null);
            sceneManager.add(2, new ButtonLayout(), null);
        }
        if (GameState.initStage == 11) {
            // Only scene 0 is activated; menuState 0 selects the intro branch in handlePress.
            sceneManager.setActive(0, true);
            GameState.menuState = 0;
            paused = false;
            running = true;
        }
    }

    /**
     * Draws normal content only when the width is 360 and no rotation is locked; otherwise it
     * draws a prompt to rotate. Normal content is the loading splash, the resume message, or the
     * scenes.
     */
    public void paintScreen(Graphics graphics) {
        if (!landscapeLocked && 360 == getWidth()) {
            if (!loading) {
                if (resumePending) {
                    graphics.setColor(255, 255, 255);
                    graphics.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
                    font.setGlyphs(glyphSetA);
                    // Shift binds looser than minus, so the text top is at (screenHeight -
                    // lineHeight) / 2, centring one line vertically.
                    font.drawString(graphics, texts.getText(57), GameState.screenWidth >> 1, GameState.screenHeight - GameState.textLineHeight >> 1, Graphics.HCENTER | Graphics.TOP);
                } else if (running) {
                    sceneManager.render(graphics);
                }
            } else {
                // initialize runs with the current stage before the counter advances, so stage 0's
                // work happens on the first paint and stage 25 is never run.
                initialize();
                graphics.setColor(0);
                graphics.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
                if (GameState.initStage < 100) {
                    GameState.initStage += 1;
                }
                // Example: stage 10 gives 10 * 100 / 25 = 40 percent; stage 25 gives 100.
                loadProgress = GameState.initStage * 100 / 25;
                if (loadProgress >= 100) {
                    loadProgress = 100;
                }
                // Both images are reloaded if either is null, which in the loading loop happens
                // only on the first paint.
                if (splashLogo == null || splashMask == null) {
                    splashLogo = ResourceLoader.getImage(38913);
                    splashMask = ResourceLoader.getImage(38912);
                }
                int logoX = 84;
                int maskWidth = 139;
                // Shift binds looser than minus, so this is 84 plus half the space beside the
                // centred logo; a 200 px logo gives 84 + 80 = 164.
                int left = logoX + (GameState.screenWidth - splashLogo.getWidth() >> 1);
                graphics.setColor(0xDF2C0F);
                graphics.drawImage(splashLogo, GameState.screenWidth >> 1, GameState.screenHeight >> 1, Graphics.HCENTER | Graphics.VCENTER);
                // The clip reveals the mask from left, 5 px per stage: stage 20 shows 100 px, and
                // full progress jumps to 139 px rather than 125.
                if (loadProgress == 100) {
                    graphics.setClip(left, 0, maskWidth, GameState.screenHeight);
                } else {
                    graphics.setClip(left, 0, GameState.initStage * 5, GameState.screenHeight);
                }
                graphics.drawImage(splashMask, GameState.screenWidth >> 1, GameState.screenHeight >> 1, Graphics.HCENTER | Graphics.VCENTER);
                // Loading ends here, and dropping the splash images lets them be collected.
                if (GameState.initStage >= 25) {
                    loading = false;
                    splashLogo = null;
                    splashMask = null;
                }
            }

        } else {
            // Uses the real canvas size, not GameState's, and resets the clip so the fill covers
            // the whole canvas.
            int i = getWidth();
            int j = getHeight();
            graphics.setClip(0, 0, i, j);
            graphics.setColor(0);
            graphics.fillRect(0, 0, i, j);
            graphics.setColor(0xFFFFFF);
            // Before stage 6 there is no font or text table, so fixed English lines in the system
            // font are shown; afterwards texts 80 and 81 are drawn one line height above and below
            // the centre.
            if (font == null) {
                graphics.setColor(255, 255, 255);
                graphics.drawString("Please rotate the screen", i >> 1, (j >> 1) - 10, Graphics.HCENTER | Graphics.TOP);
                graphics.drawString("to view this application", i >> 1, (j >> 1) + 15, Graphics.HCENTER | Graphics.TOP);
            } else {
                font.setGlyphs(glyphSetA);
                font.drawString(graphics, texts.getText(80), i >> 1, (j >> 1) - GameState.textLineHeight, Graphics.HCENTER | Graphics.TOP);
                font.drawString(graphics, texts.getText(81), i >> 1, (j >> 1) + GameState.textLineHeight, Graphics.HCENTER | Graphics.TOP);
            }
        }
    }

    public static void destroy() {
        GameMIDlet.getInstance().destroyApp(false);
    }

    /**
     * Creates the player once and registers channels 0, 1 and 4 to 7, each only if it is not set
     * yet, so repeat calls leave existing channels unchanged. Channel 7 reuses channel 0's
     * resource with a third argument of -1.
     */
    public void initSound() {
        if (soundManager == null) {
            soundManager = new ChannelPlayer(this, 8);
        }
        if (!soundManager.hasChannel(0)) {
            soundManager.setChannel(0, 7169, 1, 1);
        }
        if (!soundManager.hasChannel(1)) {
            soundManager.setChannel(1, 7168, 1, 1);
        }
        if (!soundManager.hasChannel(4)) {
            soundManager.setChannel(4, 7170, 1, 1);
        }
        if (!soundManager.hasChannel(5)) {
            soundManager.setChannel(5, 7172, 1, 1);
        }
        if (!soundManager.hasChannel(6)) {
            soundManager.setChannel(6, 7171, 1, 1);
        }
        if (!soundManager.hasChannel(7)) {
            soundManager.setChannel(7, 7169, -1, 1);
        }
        ResourceLoader.flush();
    }

    /**
     * Plays on channel 0 only when channel 0 is idle, so a request made while it plays is dropped
     * rather than queued; the id is then stored in lastSoundId.
     */
    public void playSound(byte id) {
        if (soundAvailable) {
            if (soundManager == null) {
                initSound();
            }
            if (!soundManager.isPlaying(0)) {
                soundManager.setChannelVolume(-1, 40);
                soundManager.setEnabled(true);
                soundManager.play(0, id);
                lastSoundId = id;
            }
        }
    }

    public void stopSound() {
        if (soundManager != null) {
            soundManager.stopChannel(-1);
            soundManager.setEnabled(false);
        }
    }

    /**
     * Allocates fresh arrays each call. Slots 0 and 1 sit bottomMargin above the bottom edge, so
     * slot 1 lands at (360 - 50, 640 - 40) = (310, 600). Slots 6 to 16 form a keypad grid with 55
     * px steps: rows at y 259, 314 and 369, with the short third row shifted 28 px right.
     */
    public static void layoutButtons() {
        buttonX = new int[buttonCount];
        buttonY = new int[buttonCount];
        buttonX[btnSlot2] = 0;
        buttonY[btnSlot2] = 0;
        buttonX[btnSlot3] = 0;
        buttonY[btnSlot3] = 0;
        buttonX[btnSlot0] = 0;
        buttonY[btnSlot0] = GameState.screenHeight - bottomMargin;
        buttonX[btnSlot1] = GameState.screenWidth - buttonHeight;
        buttonY[btnSlot1] = GameState.screenHeight - bottomMargin;
        buttonX[btnSlot4] = 0;
        buttonY[btnSlot4] = 0;
        buttonX[btnSlot5] = 0;
        buttonY[btnSlot5] = 0;
        buttonX[btnSlot17] = 0;
        buttonY[btnSlot17] = 0;
        buttonX[btnSlot18] = GameState.screenWidth - 80;
        buttonY[btnSlot18] = 0;
        buttonX[btnSlot6] = 76;
        buttonY[btnSlot6] = 259;
        buttonX[btnSlot7] = 131;
        buttonY[btnSlot7] = 259;
        buttonX[btnSlot8] = 186;
        buttonY[btnSlot8] = 259;
        buttonX[btnSlot9] = 241;
        buttonY[btnSlot9] = 259;
        buttonX[btnSlot10] = 76;
        buttonY[btnSlot10] = 314;
        buttonX[btnSlot11] = 131;
        buttonY[btnSlot11] = 314;
        buttonX[btnSlot12] = 186;
        buttonY[btnSlot12] = 314;
        buttonX[btnSlot13] = 241;
        buttonY[btnSlot13] = 314;
        buttonX[btnSlot14] = 104;
        buttonY[btnSlot14] = 369;
        buttonX[btnSlot15] = 159;
        buttonY[btnSlot15] = 369;
        buttonX[btnSlot16] = 214;
        buttonY[btnSlot16] = 369;
    }

    /**
     * Tests the tap against option row index, measured from soundOptionX and soundOptionY[index].
     */
    private boolean hitSoundOption(int x, int y, int index) {
        if (inRect(x, y, soundOptionX, soundOptionY[index], panelWidth, panelHeight)) {
            return true;
        }
        return false;
    }

    /**
     * Both edges are inclusive, so a box at 0 with width 10 accepts x from 0 to 10, which is 11
     * pixels.
     */
    public static boolean inRect(int x, int y, int rectX, int rectY, int rectW, int rectH) {
        if (x >= rectX && x <= rectX + rectW && y >= rectY && y <= rectY + rectH) {
            return true;
        }
        return false;
    }

    /**
     * Reads ButtonLayout's coordinate arrays, not this class's, and measures screenWidth by
     * screenHeight from that corner.
     */
    private boolean hitButton(int x, int y, int index) {
        if (inRect(x, y, ButtonLayout.buttonX[index], ButtonLayout.buttonY[index], GameState.screenWidth, GameState.screenHeight)) {
            return true;
        }
        return false;
    }

    /**
     * Grows the 40 by 20 base box by margin on each side: slot 0 at (0, 600) with margin 10
     * accepts x from -10 to 50 and y from 590 to 630.
     */
    private boolean hitButtonMargin(int x, int y, int index, int margin) {
        if (inRect(x, y, buttonX[index] - margin, buttonY[index] - margin, marginWidth + margin * 2, marginHeight + margin * 2)) {
            return true;
        }
        return false;
    }

    private boolean hitButtonSize(int x, int y, int index) {
        if (inRect(x, y, buttonX[index], buttonY[index], smallWidth, smallHeight)) {
            return true;
        }
        return false;
    }

    /**
     * Tests a fixed 100 by 100 square from the slot's corner.
     */
    private boolean hitLargeButton(int x, int y, int index, int margin) {
        if (inRect(x, y, buttonX[index], buttonY[index], 100, 100)) {
            return true;
        }
        return false;
    }

    /**
     * Routes a tap in priority order, and most matches send one code to sceneManager and return.
     * During loading, while a resume is pending, or after a layout change, nothing is routed. A
     * tap in the resume-pending state only clears that state and resumes the scenes.
     */
    public void handlePress(int x, int y) {
        if (!loading && !resumePending && !layoutChanged) {
            // On intro step 4, a tap anywhere sends 21 and moves the intro to step 10 before any
            // button is tested.
            if (IntroScene.step == 4) {
                sceneManager.onPress(21);
                IntroScene.step = 10;
                return;
            }

            // A slotA or slotB value of -1 disables the matching bottom-corner button.
            if (GameState.slotA != -1 && hitButtonMargin(x, y, btnSlot0, 10)) {
                sceneManager.onPress(27);
                return;
            }

            if (GameState.slotB != -1 && hitButtonMargin(x, y, btnSlot1, 10)) {
                sceneManager.onPress(29);
                return;
            }

            if (GameState.menuState == 1) {
                if (GameState.selectionMode == 0 || GameState.selectionMode == 1 || GameState.selectionMode == 7 || GameState.selectionMode == 10 || GameState.selectionMode == 8) {
                    for (int i = 0; i < soundOptionY.length; i++) {
                        if (hitSoundOption(x, y, i)) {
                            // In selection mode 1, row 1 takes the tap without effect until the
                            // player is ready, so no lower button is tried.
                            if (GameState.selectionMode == 1 && i == 1) {
                                if (!gameState.player.isReady()) {
                                    return;
                                }
                            }

                            selectedIndex = i;
                            sceneManager.onPress(27);
                            return;
                        }
                    }

                    // Slots 2 and 3 are tested only when no option row matched.
                    if (hitButtonMargin(x, y, btnSlot2, 10)) {
                        sceneManager.onPress(1);
                        return;
                    }

                    if (hitButtonMargin(x, y, btnSlot3, 10)) {
                        sceneManager.onPress(6);
                        return;
                    }

                    if (GameState.selectionMode == 7) {
                        if (hitLargeButton(x, y, btnSlot17, 0)) {
                            sceneManager.onPress(10);
                            return;
                        }

                        if (hitLargeButton(x, y, btnSlot18, 0)) {
                            sceneManager.onPress(3);
                            return;
                        }
                    }
                }

                // Modes 2 and 3 widen the slot 2 and 3 targets with a 20 px margin.
                if (GameState.selectionMode == 2 || GameState.selectionMode == 3) {
                    if (hitButtonMargin(x, y, btnSlot2, 20)) {
                        sceneManager.onPress(1);
                        return;
                    }

                    if (hitButtonMargin(x, y, btnSlot3, 20)) {
                        sceneManager.onPress(6);
                        return;
                    }
                }

                if (GameState.selectionMode == 5) {
                    if (hitButtonMargin(x, y, btnSlot4, 10)) {
                        sceneManager.onPress(2);
                        return;
                    }

                    if (hitButtonMargin(x, y, btnSlot5, 10)) {
                        sceneManager.onPress(5);
                        return;
                    }
                }
            }

            if (GameState.menuState == 2) {
                if (GameState.screenId == 4 && hitButton(x, y, 5)) {
                    sceneManager.onPress(21);
                    return;
                }

                if (GameState.screenId == 2) {
                    for (int i = 0; i < soundOptionY.length; i++) {
                        if (hitSoundOption(x, y, i)) {
                            selectedIndex = i;
                            sceneManager.onPress(27);
                            return;
                        }
                    }

                    if (hitButtonMargin(x, y, btnSlot2, 20)) {
                        sceneManager.onPress(1);
                        return;
                    }

                    if (hitButtonMargin(x, y, btnSlot3, 20)) {
                        sceneManager.onPress(6);
                        return;
                    }

                    if (ButtonLayout.layoutMode == 2) {
                        if (hitButtonMargin(x, y, btnSlot2, 0)) {
                            sceneManager.onPress(1);
                            return;
                        }

                        if (hitButtonMargin(x, y, btnSlot3, 0)) {
                            sceneManager.onPress(6);
                            return;
                        }
                    }
                }
            }

            // Keypad codes are 16 for slot 15, 17 to 25 for slots 6 to 14, and 3 for slot 16. The
            // tests do not return, but the squares are 55 px apart and 46 px wide with inclusive
            // edges, so at most one matches.
            if (GameState.screenId == 15) {
                if (hitButtonSize(x, y, btnSlot15)) {
                    sceneManager.onPress(16);
                    pressedButton = btnSlot15;
                    buttonPressed = true;
                }

                if (hitButtonSize(x, y, btnSlot6)) {
                    sceneManager.onPress(17);
                    pressedButton = btnSlot6;
                    buttonPressed = true;
                }

                if (hitButtonSize(x, y, btnSlot7)) {
                    sceneManager.onPress(18);
                    pressedButton = btnSlot7;
                    buttonPressed = true;
                }

                if (hitButtonSize(x, y, btnSlot8)) {
                    sceneManager.onPress(19);
                    pressedButton = btnSlot8;
                    buttonPressed = true;
                }

                if (hitButtonSize(x, y, btnSlot9)) {
                    sceneManager.onPress(20);
                    pressedButton = btnSlot9;
                    buttonPressed = true;
                }

                if (hitButtonSize(x, y, btnSlot10)) {
                    sceneManager.onPress(21);
                    pressedButton = btnSlot10;
                    buttonPressed = true;
                }

                if (hitButtonSize(x, y, btnSlot11)) {
                    sceneManager.onPress(22);
                    pressedButton = btnSlot11;
                    buttonPressed = true;
                }

                if (hitButtonSize(x, y, btnSlot12)) {
                    sceneManager.onPress(23);
                    pressedButton = btnSlot12;
                    buttonPressed = true;
                }

                if (hitButtonSize(x, y, btnSlot13)) {
                    sceneManager.onPress(24);
                    pressedButton = btnSlot13;
                    buttonPressed = true;
                }

                if (hitButtonSize(x, y, btnSlot14)) {
                    sceneManager.onPress(25);
                    pressedButton = btnSlot14;
                    buttonPressed = true;
                }

                if (hitButtonSize(x, y, btnSlot16)) {
                    sceneManager.onPress(3);
                    pressedButton = btnSlot16;
                    buttonPressed = true;
                }
            }

            // During intro step 1, rows and slots 2 and 3 are handled as in the menu, with a 20 px
            // margin.
            if (GameState.menuState == 0) {
                if (IntroScene.step == 1) {
                    for (int i = 0; i < soundOptionY.length; i++) {
                        if (hitSoundOption(x, y, i)) {
                            if (GameState.selectionMode == 1 && i == 1) {
                                if (!gameState.player.isReady()) {
                                    return;
                                }
                            }

                            selectedIndex = i;
                            sceneManager.onPress(27);
                            return;
                        }
                    }

                    if (hitButtonMargin(x, y, btnSlot2, 20)) {
                        sceneManager.onPress(1);
                        return;
                    }

                    if (hitButtonMargin(x, y, btnSlot3, 20)) {
                        sceneManager.onPress(6);
                        return;
                    }
                }
            }
        }

        // Reached also after routing that did not return, but resumePending is false there, since
        // routing needs it false.
        if (resumePending) {
            resumePending = false;
            sceneManager.resume();
        }
    }

    /**
     * Sends release codes that mirror the press codes. Unlike handlePress, it has no loading or
     * resume check and tests both corners without slot checks or margin. It does not return after
     * the corners, so one release can fire a corner code and a menu code. Press flags are cleared
     * first, wherever the release lands.
     */
    public void handleRelease(int x, int y) {
        pressHandled = false;
        buttonPressed = false;
        if (hitButtonMargin(x, y, btnSlot0, 0)) {
            sceneManager.onRelease(27);
        }
        if (hitButtonMargin(x, y, btnSlot1, 0)) {
            sceneManager.onRelease(29);
        }
        if (GameState.menuState == 2) {
            if (GameState.screenId == 4 && hitButton(x, y, 5)) {
                sceneManager.onRelease(21);
                return;
            }

            if (GameState.screenId == 2) {
                for (int i = 0; i < soundOptionY.length; i++) {
                    if (hitSoundOption(x, y, i)) {

                        selectedIndex = i;
                        sceneManager.onRelease(27);
                        return;
                    }
                }

                if (ButtonLayout.layoutMode == 2) {
                    if (hitButtonMargin(x, y, btnSlot2, 0)) {
                        sceneManager.onRelease(1);
                        return;
                    }

                    if (hitButtonMargin(x, y, btnSlot3, 0)) {
                        sceneManager.onRelease(6);
                        return;
                    }
                }
            }
        }

        // Same keypad code mapping as handlePress, without recording pressedButton.
        if (GameState.screenId == 15) {
            if (hitButtonSize(x, y, btnSlot15)) {
                sceneManager.onRelease(16);
            }

            if (hitButtonSize(x, y, btnSlot6)) {
                sceneManager.onRelease(17);
            }

            if (hitButtonSize(x, y, btnSlot7)) {
                sceneManager.onRelease(18);
            }

            if (hitButtonSize(x, y, btnSlot8)) {
                sceneManager.onRelease(19);
            }

            if (hitButtonSize(x, y, btnSlot9)) {
                sceneManager.onRelease(20);
            }

            if (hitButtonSize(x, y, btnSlot10)) {
                sceneManager.onRelease(21);
            }

            if (hitButtonSize(x, y, btnSlot11)) {
                sceneManager.onRelease(22);
            }

            if (hitButtonSize(x, y, btnSlot12)) {
                sceneManager.onRelease(23);
            }

            if (hitButtonSize(x, y, btnSlot13)) {
                sceneManager.onRelease(24);
            }

            if (hitButtonSize(x, y, btnSlot14)) {
                sceneManager.onRelease(25);
            }

            if (hitButtonSize(x, y, btnSlot16)) {
                sceneManager.onRelease(3);
            }
        }
    }
}
