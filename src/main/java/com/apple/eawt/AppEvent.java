/*
 * Defines an abstract base event whose source is always the object returned by
 * Application.getApplication(), plus nested subclasses, one per application-level occurrence
 * (about, foreground, hide, reopen, URI, preferences, quit, sleep, session, files). The nested
 * classes add no state besides a serial version id. The accessors shown return null in every case.
 */
package com.apple.eawt;

import java.net.URI;
import java.util.EventObject;
import java.util.List;

public abstract class AppEvent extends EventObject {
    
    private static final long serialVersionUID = -4447326209985855044L;
    
    /**
     * Package-private, so outside classes cannot extend AppEvent directly. The event source is not
     * a parameter: it is fetched from Application.getApplication() at construction.
     */
    AppEvent() {
        super(Application.getApplication());    
    }
    
    public static class AboutEvent extends AppEvent {
        private static final long serialVersionUID = 1338423198370602809L;
    }
    public static class AppForegroundEvent extends AppEvent {
        private static final long serialVersionUID = -594590529227713678L;
    }
    public static class AppHiddenEvent extends AppEvent {
        private static final long serialVersionUID = 6385477779001311355L;
    }
    public static class AppReOpenedEvent extends AppEvent {
        private static final long serialVersionUID = 5273867163547266708L;
    }
    public static class OpenURIEvent extends AppEvent {
        private static final long serialVersionUID = 1382174148147493303L;
        /**
         * Always returns null here.
         */
        public URI getURI() {
            return null;
        }
    }
    public static class PreferencesEvent extends AppEvent {
        private static final long serialVersionUID = 1999250298836903185L;
    }
    public static class QuitEvent extends AppEvent {
        private static final long serialVersionUID = 3958414920990284145L;
    }
    public static class ScreenSleepEvent extends AppEvent {
        private static final long serialVersionUID = 6316099781344918712L;
    }
    public static class SystemSleepEvent extends AppEvent {
        private static final long serialVersionUID = -8522659827186294497L;
    }
    public static class UserSessionEvent extends AppEvent {
        private static final long serialVersionUID = 2242381553847354927L;
    }
    
    /**
     * Shared parent of the print and open file events, so handlers can read the file list through
     * one type.
     */
    public static class FilesEvent extends AppEvent {
        private static final long serialVersionUID = 4881289009587903005L;
        
        /**
         * Always returns null here.
         */
        public List<?> getFiles() {
            return null;
        }
    }
    
    public static class PrintFilesEvent extends FilesEvent {
        private static final long serialVersionUID = -3739237757734895558L;
    }
    
    public static class OpenFilesEvent extends FilesEvent {
        private static final long serialVersionUID = -9222245254713030717L;
        
        /**
         * Always returns null here.
         */
        public String getSearchTerm() {
            return null;
        }
    }

}
