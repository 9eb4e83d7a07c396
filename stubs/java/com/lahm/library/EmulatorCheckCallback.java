// Stand-in for EasyProtectorLib's callback (not served by any registry here).
package com.lahm.library;

public interface EmulatorCheckCallback {
    void findEmulator(String emulatorInfo);
}
