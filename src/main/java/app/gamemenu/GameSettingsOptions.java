/*
 * Builds three settings sections, keyed advanced_system, advanced_rendering and advanced_display,
 * each holding toggle and list settings addressed by slash-separated EmuCore paths. Each list
 * setting pairs a label list with a value list of equal length, index for index, and carries one
 * string taken from that values list. Nothing is cached, so every call builds new lists and
 * setting objects.
 */
package app.gamemenu;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ranges.IntRange;

public abstract class GameSettingsOptions {
    /**
     * Returns a raw List whose elements are Ps2SettingsSection objects; callers cast them
     * themselves.
     */
    public static final List createSettingsGroups() {
        // Position i pairs with roundValues entry i; the string "3" given to this list setting
        // below picks index 3, the label marked (Default).
        List roundModes = CollectionsKt.listOf(new String[]{"Towards Nearest", "Towards Negative Infinity", "Towards Positive Infinity", "Towards Zero/Chop (Default)"});
        List roundValues = CollectionsKt.listOf(new String[]{"0", "1", "2", "3"});
        // Same pairing as the round modes: the string "1" given below sits at index 1, the Normal
        // (Default) label.
        List clampModes = CollectionsKt.listOf(new String[]{"None", "Normal (Default)", "Extra + Preserve Sign", "Full"});
        List clampValues = CollectionsKt.listOf(new String[]{"0", "1", "2", "3"});
        // These labels pair with the values "0" to "2" written inline below; "2" lands on Unscaled
        // (Default).
        List ditherModes = CollectionsKt.listOf(new String[]{"Off", "Scaled", "Unscaled (Default)"});
        List deinterlaceModes = CollectionsKt.listOf(new String[]{"Automatic", "None", "Weave TFF", "Weave BFF", "Bob TFF", "Bob BFF", "Blend TFF", "Blend BFF", "Adaptive TFF", "Adaptive BFF"});
        // The CRC values start at "-1", not "0": index 0 pairs Automatic (Default) with "-1", the
        // string also passed alongside it, and Aggressive pairs with "4".
        List crcModes = CollectionsKt.listOf(new String[]{"Automatic (Default)", "Off", "Minimum", "Partial", "Full", "Aggressive"});
        // Both the vsync list and the thread list are given "2", which selects "2 Frames" and "2
        // Threads".
        List vsyncModes = CollectionsKt.listOf(new String[]{"0 (Hard Sync)", "1 Frame", "2 Frames", "3 Frames"});
        List threadModes = CollectionsKt.listOf(new String[]{"None (Debug)", "1 Thread", "2 Threads", "3 Threads", "4 Threads", "5 Threads"});
        // Values "0".."9" for the deinterlace modes
        Iterable deinterlaceRange = new IntRange(0, 9);
        // IntRange is not a Collection, so collectionSizeOrDefault falls back to 10, which matches
        // the range's ten elements exactly.
        ArrayList deinterlaceValues = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(deinterlaceRange, 10));
        Iterator iterator = deinterlaceRange.iterator();
        while (iterator.hasNext()) {
            // An IntRange iterator is an IntIterator, so nextInt yields primitive ints; the loop
            // produces "0" through "9" for the ten deinterlace labels, and "0" pairs with
            // Automatic.
            deinterlaceValues.add(String.valueOf(((IntIterator) iterator).nextInt()));
        }
        // The display section is built from a Ps2ToggleSetting array, so it holds only toggles;
        // the other two mix toggles and list settings. The boolean after each toggle key is true
        // for every system toggle except HostFs, false for every rendering toggle, and true only
        // for pcrtc_antiblur among display toggles.
        return CollectionsKt.listOf(new Ps2SettingsSection[]{new Ps2SettingsSection("advanced_system", "سیستم پیشرفته", CollectionsKt.listOf(new SettingsNode[]{new Ps2ToggleSetting("EmuCore/CPU/Recompiler/EnableEE", true, null, true), new Ps2ToggleSetting("EmuCore/CPU/Recompiler/EnableVU0", true, null, true), new Ps2ToggleSetting("EmuCore/CPU/Recompiler/EnableVU1", true, null, true), new Ps2ToggleSetting("EmuCore/CPU/Recompiler/EnableIOP", true, null, true), new Ps2ToggleSetting("EmuCore/CPU/Recompiler/fpuCorrectAddSub", true, null, true), new Ps2ToggleSetting("EmuCore/Speedhacks/vuFlagHack", true, null, true), new Ps2ToggleSetting("EmuCore/Speedhacks/WaitLoop", true, null, true), new Ps2ToggleSetting("EmuCore/Speedhacks/IntcStat", true, null, true), new Ps2ToggleSetting("EmuCore/CPU/Recompiler/EnableFastmem", true, null, true), new Ps2ToggleSetting("EmuCore/HostFs", false, null, true), new Ps2ListSetting("EmuCore/CPU/FPU.Roundmode", roundModes, roundValues, "3", null, "string", true), new Ps2ListSetting("EmuCore/CPU/Recompiler/FPUClampMode", clampModes, clampValues, "1", null, "string", true)}), true), new Ps2SettingsSection("advanced_rendering", "رندرینگ پیشرفته", CollectionsKt.listOf(new SettingsNode[]{new Ps2ToggleSetting("EmuCore/GS/paltex", false, null, true), new Ps2ToggleSetting("EmuCore/GS/HWSpinGPUForReadbacks", false, null, true), new Ps2ToggleSetting("EmuCore/GS/HWSpinCPUForReadbacks", false, null, true), new Ps2ListSetting("EmuCore/GS/dithering_ps2", ditherModes, CollectionsKt.listOf(new String[]{"0", "1", "2"}), "2", null, "string", true), new Ps2ListSetting("EmuCore/GS/deinterlace_mode", deinterlaceModes, deinterlaceValues, "0", null, "string", true), new Ps2ListSetting("EmuCore/GS/CRCHackLevel", crcModes, CollectionsKt.listOf(new String[]{"-1", "0", "1", "2", "3", "4"}), "-1", null, "string", true), new Ps2ListSetting("EmuCore/GS/VsyncQueueSize", vsyncModes, CollectionsKt.listOf(new String[]{"0", "1", "2", "3"}), "2", null, "string", true), new Ps2ListSetting("EmuCore/GS/extrathreads", threadModes, CollectionsKt.listOf(new String[]{"0", "1", "2", "3", "4", "5"}), "2", null, "string", true)}), true), new Ps2SettingsSection("advanced_display", "نمایش پیشرفته", CollectionsKt.listOf(new Ps2ToggleSetting[]{new Ps2ToggleSetting("EmuCore/GS/IntegerScaling", false, null, true), new Ps2ToggleSetting("EmuCore/GS/pcrtc_offsets", false, null, true), new Ps2ToggleSetting("EmuCore/GS/pcrtc_overscan", false, null, true), new Ps2ToggleSetting("EmuCore/GS/pcrtc_antiblur", true, null, true), new Ps2ToggleSetting("EmuCore/GS/disable_interlace_offset", false, null, true), new Ps2ToggleSetting("EmuCore/GS/SkipDuplicateFrames", false, null, true), new Ps2ToggleSetting("EmuCore/GS/SyncToHostRefreshRate", false, null, true), new Ps2ToggleSetting("EmuCore/GS/DisableThreadedPresentation", false, null, true)}), true)});
    }
}
