package com.github.ihsg.patternlocker;

import java.util.List;

/**
 * Stand-in for PatternLocker's listener (the library is replaced by the small views of this
 * package): the drawing of a pattern on a PatternLockerView, as cell indexes 0-8 row by row.
 */
public interface OnPatternChangeListener {

    void onStart(PatternLockerView view);

    void onChange(PatternLockerView view, List<Integer> hitIndexList);

    void onComplete(PatternLockerView view, List<Integer> hitIndexList);

    void onClear(PatternLockerView view);
}
