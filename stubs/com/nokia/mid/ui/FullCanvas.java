// Stands in for the phone's Nokia UI class com.nokia.mid.ui.FullCanvas,
// which no package registry serves.
package com.nokia.mid.ui;

public abstract class FullCanvas extends javax.microedition.lcdui.Canvas {
    protected FullCanvas() {
        setFullScreenMode(true);
    }
}
