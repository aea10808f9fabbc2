/*
 * Writes log messages and exception traces at five levels to the console and to a per-session text
 * file, using static state shared by every caller. Each public method first checks the global
 * debug preference or the force flag, then prints to standard output unless CLI mode is set, then
 * passes the entry to the file writers when file logging is on. The log file is opened lazily on
 * the first file write, named after the current local time, and kept open until closeFile or
 * restartNewLog replaces it.
 */
package fr.solvevan.hotspot.util;

import fr.solvevan.hotspot.core.preference.StaticPreference;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Calendar;

/**
 * Log the status
 */
public class Log {

	/**
	 * Shared stream for the current log file; null before the first file write and after a
	 * successful close, and both file writers open it on demand.
	 */
	private static FileOutputStream file;
	private static final String LEVEL_VERBOSE = "V";
	private static final String LEVEL_DEBUG = "D";
	private static final String LEVEL_INFO = "I";
	private static final String LEVEL_WARN = "W";
	private static final String LEVEL_ERROR = "E";
	private static boolean force = false;
	private static boolean logToFile = true;
	/**
	 * Name last produced by getFileName, kept so getFichier can report it; it stays at its initial
	 * empty value until a file is first named.
	 */
	private static String fichier = "";
	private static boolean isCli = false;
	private static String tag = "HWR";

	/**
	 * When true, console output is suppressed for both messages and stack traces, while file
	 * logging is unaffected.
	 */
	public static void setCli(boolean cli) {
		isCli = cli;
	}

	/**
	 * String variants print a timestamped line to the console, and Exception variants print the
	 * full stack trace instead; every level repeats this same gate and differs only in the level
	 * letter passed on.
	 */
	public static void d(String string) {
		if (StaticPreference.debug || force) {
			if (!isCli) {
				System.out.println(getNow() + " : " + string);
			}
			if (logToFile) {
				logToFile(LEVEL_DEBUG, tag, string);
			}
		}
	}

	public static void d(Exception e) {
		if (StaticPreference.debug || force) {
			if (!isCli) {
				e.printStackTrace();
			}
			if (logToFile) {
				appendToFile(LEVEL_DEBUG, tag, e);
			}
		}
	}

	public static void e(String string) {
		if (StaticPreference.debug || force) {
			if (!isCli) {
				System.out.println(getNow() + " : " + string);
			}
			if (logToFile) {
				logToFile(LEVEL_ERROR, tag, string);
			}
		}
	}

	public static void e(Exception e) {
		if (StaticPreference.debug || force) {
			if (!isCli) {
				e.printStackTrace();
			}
			if (logToFile) {
				appendToFile(LEVEL_ERROR, tag, e);
			}
		}
	}

	public static void i(String string) {
		if (StaticPreference.debug || force) {
			if (!isCli) {
				System.out.println(getNow() + " : " + string);
			}
			if (logToFile) {
				logToFile(LEVEL_INFO, tag, string);
			}
		}
	}

	public static void i(Exception e) {
		if (StaticPreference.debug || force) {
			if (!isCli) {
				e.printStackTrace();
			}
			if (logToFile) {
				appendToFile(LEVEL_INFO, tag, e);
			}
		}
	}

	public static void v(String string) {
		if (StaticPreference.debug || force) {
			if (!isCli) {
				System.out.println(getNow() + " : " + string);
			}
			if (logToFile) {
				logToFile(LEVEL_VERBOSE, tag, string);
			}
		}
	}

	public static void v(Exception e) {
		if (StaticPreference.debug || force) {
			if (!isCli) {
				e.printStackTrace();
			}
			if (logToFile) {
				appendToFile(LEVEL_VERBOSE, tag, e);
			}
		}
	}

	public static void w(String string) {
		if (StaticPreference.debug || force) {
			if (!isCli) {
				System.out.println(getNow() + " : " + string);
			}
			if (logToFile) {
				logToFile(LEVEL_WARN, tag, string);
			}
		}
	}

	public static void w(Exception e) {
		if (StaticPreference.debug || force) {
			if (!isCli) {
				e.printStackTrace();
			}
			if (logToFile) {
				appendToFile(LEVEL_WARN, tag, e);
			}
		}
	}

	/**
	 * Builds a name from a fixed prefix followed by year_month_day-hour_minute_second.log, with
	 * each field below ten padded to two digits, so hour 9 becomes 09. The name is relative, so it
	 * resolves against the working directory.
	 */
	private static String getFileName() {
		Calendar cal = Calendar.getInstance();
		int day = cal.get(Calendar.DAY_OF_MONTH);
		String day_str = "";
		if (day < 10) day_str = "0" + day;
		else day_str = String.valueOf(day);
			
		// Calendar months count from zero, so one is added to get 1 to 12 before padding.
		int month = cal.get(Calendar.MONTH) + 1;
		String month_str = "";
		if (month < 10) month_str = "0" + month;
		else month_str = String.valueOf(month);
		
		int year = cal.get(Calendar.YEAR);

		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int minute = cal.get(Calendar.MINUTE);
		int second = cal.get(Calendar.SECOND);
		String hour_str = "";
		String minute_str = "";
		String second_str = "";

		if (hour < 10) hour_str = "0" + hour;
		else hour_str = String.valueOf(hour);
		
		if (minute < 10) minute_str = "0" + minute;
		else minute_str = String.valueOf(minute);
		
		if (second < 10) second_str = "0" + second;
		else second_str = String.valueOf(second);

		fichier = "log_hwr_3.1.7_" + year + "_" + month_str + "_" + day_str + "-"
				+ hour_str + "_" + minute_str + "_" + second_str + ".log";
		return fichier;
	}

	private static void openFile() {
		String fileName = getFileName();

		try {
			// Passing false truncates an existing file of the same name instead of appending; a
			// failure is only printed, leaving file null.
			file = new FileOutputStream(new File(fileName), false);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	private static void logToFile(String level, String tag, String message) {
		// If the open fails, file stays null and the write below throws a NullPointerException
		// that is caught, so the entry is dropped without reaching the caller.
		if (file == null) {
			openFile();
		}
		String date = getNow();
		// Layout is level, timestamp, tag and message separated by tabs, doubled after the
		// timestamp and the tag, and ended by a newline.
		String dataLine = level + "\t" + date + "\t\t" + tag + "\t\t" + message + "\n";
		try {
			file.write(dataLine.getBytes());
			file.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	private static void appendToFile(String level, String tag, Exception e) {
		if (file == null) {
			openFile();
		}
		// The file could not be opened: the trace is lost without stopping the caller.
		if (file == null) {
			return;
		}
		String date = getNow();
		// This header carries no message text; the stack trace written after it forms the body of
		// the entry.
		String dataLine = level + "\t" + date + "\t\t" + tag + "\n";
		try {
			file.write(dataLine.getBytes());
			file.flush();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		// The PrintStream wraps the same shared stream, so the trace lands right after the header
		// in the same file.
		PrintStream writer = new PrintStream(file);
		e.printStackTrace(writer);
	}

	private static String getNow() {
		Calendar cal = Calendar.getInstance();
		int day = cal.get(Calendar.DAY_OF_MONTH);
		String day_str = "";
		if (day < 10) day_str = "0" + day;
		else day_str = String.valueOf(day);
			
		int month = cal.get(Calendar.MONTH) + 1;
		String month_str = "";
		if (month < 10) month_str = "0" + month;
		else month_str = String.valueOf(month);
		
		int year = cal.get(Calendar.YEAR);
		
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int minute = cal.get(Calendar.MINUTE);
		int second = cal.get(Calendar.SECOND);
		int milisecond = cal.get(Calendar.MILLISECOND);
		String hour_str = "";
		String minute_str = "";
		String second_str = "";
		String milisecond_str = "";
		
		if (hour < 10) hour_str = "0" + hour;
		else hour_str = String.valueOf(hour);
		
		if (minute < 10) minute_str = "0" + minute;
		else minute_str = String.valueOf(minute);
		
		if (second < 10) second_str = "0" + second;
		else second_str = String.valueOf(second);
		
		// Milliseconds run from 0 to 999 and are padded to three digits: 7 gives 007, 42 gives
		// 042, and 512 stays 512.
		if (milisecond < 10) milisecond_str = "00" + milisecond;
		else if (milisecond < 100) milisecond_str = "0" + milisecond;
		else milisecond_str = String.valueOf(milisecond);
		
		// Produces day/month/year hour:minute:second.millis, the same timestamp used for console
		// lines and file entries.
		return day_str + "/" + month_str + "/" + year + " " + hour_str
				+ ":" + minute_str + ":" + second_str + "." + milisecond_str;
	}

	/**
	 * Starts a new file with a fresh time-based name right away, instead of waiting for the next
	 * write to open one.
	 */
	public static void restartNewLog() {
		closeFile();
		openFile();
	}

	public static void closeFile() {
		if (file != null) {
			try {
				// file is reset to null only after close succeeds, so the next write reopens
				// lazily.
				file.close();
				file = null;
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns the name of the most recent log file.
	 */
	public static String getFichier() {
		return fichier;
	}
}
