/*
 * Keeps a JSON string in games.json in the app's internal files directory. writeGamesFile replaces
 * the file's contents with the given text. readGamesFile accepts only the base name FILE_NAME and
 * returns null for any other name. I/O errors are printed and swallowed, so a failed write goes
 * unnoticed and a failed read returns whatever text was gathered before the error.
 */
package com.zalderix.ipgclub.session;

import android.support.annotation.Nullable;

import com.zalderix.ipgclub.WePlayGameApplication;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class GamesFile {
    public static final String FILE_NAME = "games";

    public static void writeGamesFile(String json) {
        File file = new File(WePlayGameApplication.INSTANCE.getFilesDir(), FILE_NAME + ".json");
        BufferedWriter bufferedWriter = null;
        try {
            // FileOutputStream opens without append, so each write truncates and replaces the
            // previous contents.
            bufferedWriter = new BufferedWriter(
                    new OutputStreamWriter(
                            new FileOutputStream(file)));
            bufferedWriter.write(json);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Nullable
    public static String readGamesFile(String filename) {
        File file = null;
        // filename is the base name without ".json"; a null filename throws NullPointerException
        // here.
        if(filename.equals(FILE_NAME)) {
            file = new File(WePlayGameApplication.INSTANCE.getFilesDir(), FILE_NAME + ".json");
        }
        if (file == null) return null;
        StringBuilder json = new StringBuilder();
        BufferedReader bufferedReader = null;
        String curData;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            // readLine strips line breaks, so a multi-line file is joined into one line. JSON
            // still parses, since line breaks between tokens are only whitespace.
            while ((curData = bufferedReader.readLine()) != null) {
                json.append(curData);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // A missing file raises FileNotFoundException, which is caught above, so the result is an
        // empty string, not null.
        return json.toString();
    }

}
