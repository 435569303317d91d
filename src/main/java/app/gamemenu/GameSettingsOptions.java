package app.gamemenu;

import collections.CollectionSizes;
import collections.CollectionsKt2;
import collections.IntIterator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ranges.IntRange;

/**
 * Builds the fixed settings sections. Every call returns new lists.
 */
public abstract class GameSettingsOptions {
    /**
     * Each ListSetting pairs labels with stored values by index, so both lists must match in
     * length and order. The default is a stored value, not a label. For example, round default "3"
     * selects index 3, "Towards Zero/Chop (Default)".
     */
    public static final List createSettingsGroups() {
        List roundModes = CollectionsKt2.listOf(new String[]{"Towards Nearest", "Towards Negative Infinity", "Towards Positive Infinity", "Towards Zero/Chop (Default)"});
        List roundValues = CollectionsKt2.listOf(new String[]{"0", "1", "2", "3"});
        // Clamp default "1" picks index 1, "Normal (Default)".
        List clampModes = CollectionsKt2.listOf(new String[]{"None", "Normal (Default)", "Extra + Preserve Sign", "Full"});
        List clampValues = CollectionsKt2.listOf(new String[]{"0", "1", "2", "3"});
        // The matching values "0".."2" are given inline below. Default "2" is "Unscaled
        // (Default)".
        List ditherModes = CollectionsKt2.listOf(new String[]{"Off", "Scaled", "Unscaled (Default)"});
        List deinterlaceModes = CollectionsKt2.listOf(new String[]{"Automatic", "None", "Weave TFF", "Weave BFF", "Bob TFF", "Bob BFF", "Blend TFF", "Blend BFF", "Adaptive TFF", "Adaptive BFF"});
        // The CRC values start at "-1", so default "-1" is index 0, "Automatic (Default)", not
        // "0".
        List crcModes = CollectionsKt2.listOf(new String[]{"Automatic (Default)", "Off", "Minimum", "Partial", "Full", "Aggressive"});
        // Vsync default "2" maps to "2 Frames", and the thread default "2" maps to "2 Threads".
        List vsyncModes = CollectionsKt2.listOf(new String[]{"0 (Hard Sync)", "1 Frame", "2 Frames", "3 Frames"});
        List threadModes = CollectionsKt2.listOf(new String[]{"None (Debug)", "1 Thread", "2 Threads", "3 Threads", "4 Threads", "5 Threads"});
        // Values "0".."9" for the deinterlace modes
        Iterable deinterlaceRange = new IntRange(0, 9);
        // IntRange is inclusive, so this yields exactly ten strings, one per deinterlace label.
        // Default "0" is "Automatic".
        ArrayList deinterlaceValues = new ArrayList<>(CollectionSizes.sizeOrDefault(deinterlaceRange, 10));
        Iterator iterator = deinterlaceRange.iterator();
        while (iterator.hasNext()) {
            deinterlaceValues.add(String.valueOf(((IntIterator) iterator).nextInt()));
        }
        // Each section has an id, a display title and its nodes. Each toggle carries its setting
        // key and default state.
        return CollectionsKt2.listOf(new Ps2SettingsSection[]{new Ps2SettingsSection("advanced_system", "سیستم پیشرفته", CollectionsKt2.listOf(new SettingsNode[]{new ToggleSetting("EmuCore/CPU/Recompiler/EnableEE", true, null, false, 12, null), new ToggleSetting("EmuCore/CPU/Recompiler/EnableVU0", true, null, false, 12, null), new ToggleSetting("EmuCore/CPU/Recompiler/EnableVU1", true, null, false, 12, null), new ToggleSetting("EmuCore/CPU/Recompiler/EnableIOP", true, null, false, 12, null), new ToggleSetting("EmuCore/CPU/Recompiler/fpuCorrectAddSub", true, null, false, 12, null), new ToggleSetting("EmuCore/Speedhacks/vuFlagHack", true, null, false, 12, null), new ToggleSetting("EmuCore/Speedhacks/WaitLoop", true, null, false, 12, null), new ToggleSetting("EmuCore/Speedhacks/IntcStat", true, null, false, 12, null), new ToggleSetting("EmuCore/CPU/Recompiler/EnableFastmem", true, null, false, 12, null), new ToggleSetting("EmuCore/HostFs", false, null, false, 12, null), new ListSetting("EmuCore/CPU/FPU.Roundmode", roundModes, roundValues, "3", null, null, false, 112, null), new ListSetting("EmuCore/CPU/Recompiler/FPUClampMode", clampModes, clampValues, "1", null, null, false, 112, null)}), false, 8, null), new Ps2SettingsSection("advanced_rendering", "رندرینگ پیشرفته", CollectionsKt2.listOf(new SettingsNode[]{new ToggleSetting("EmuCore/GS/paltex", false, null, false, 12, null), new ToggleSetting("EmuCore/GS/HWSpinGPUForReadbacks", false, null, false, 12, null), new ToggleSetting("EmuCore/GS/HWSpinCPUForReadbacks", false, null, false, 12, null), new ListSetting("EmuCore/GS/dithering_ps2", ditherModes, CollectionsKt2.listOf(new String[]{"0", "1", "2"}), "2", null, null, false, 112, null), new ListSetting("EmuCore/GS/deinterlace_mode", deinterlaceModes, deinterlaceValues, "0", null, null, false, 112, null), new ListSetting("EmuCore/GS/CRCHackLevel", crcModes, CollectionsKt2.listOf(new String[]{"-1", "0", "1", "2", "3", "4"}), "-1", null, null, false, 112, null), new ListSetting("EmuCore/GS/VsyncQueueSize", vsyncModes, CollectionsKt2.listOf(new String[]{"0", "1", "2", "3"}), "2", null, null, false, 112, null), new ListSetting("EmuCore/GS/extrathreads", threadModes, CollectionsKt2.listOf(new String[]{"0", "1", "2", "3", "4", "5"}), "2", null, null, false, 112, null)}), false, 8, null), new Ps2SettingsSection("advanced_display", "نمایش پیشرفته", CollectionsKt2.listOf(new ToggleSetting[]{new ToggleSetting("EmuCore/GS/IntegerScaling", false, null, false, 12, null), new ToggleSetting("EmuCore/GS/pcrtc_offsets", false, null, false, 12, null), new ToggleSetting("EmuCore/GS/pcrtc_overscan", false, null, false, 12, null), new ToggleSetting("EmuCore/GS/pcrtc_antiblur", true, null, false, 12, null), new ToggleSetting("EmuCore/GS/disable_interlace_offset", false, null, false, 12, null), new ToggleSetting("EmuCore/GS/SkipDuplicateFrames", false, null, false, 12, null), new ToggleSetting("EmuCore/GS/SyncToHostRefreshRate", false, null, false, 12, null), new ToggleSetting("EmuCore/GS/DisableThreadedPresentation", false, null, false, 12, null)}), false, 8, null)});
    }
}
