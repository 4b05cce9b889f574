package com.ee.jaldatix.core.dto.article;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import com.ee.jaldatix.core.constants.CoreConstant;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Reads an article aloud: Android's TextToSpeech writes the text into a sound file, which the
 * article screen then plays.
 */
public class ArticleTextToSpeech {

    public interface OnFileCreatedListener {
        void OnFileCreated(File fileToSynthesize);
    }

    public interface OnsSynthesizeTtsFileListener {
        void OnFileSynthesSized(int status, File fileToSynthesize);
    }

    /**
     * Makes an empty sound file (tts.wav in the app's folder), in place of the one given if any,
     * and hands it to the listener.
     */
    public static void fileCreate(Context context, File current, OnFileCreatedListener listener) {
        if (current != null && current.exists())
            current.delete();
        File folder = new File(CoreConstant.getAppFolder());
        folder.mkdirs();
        File file = new File(folder, "tts.wav");
        try {
            file.delete();
            file.createNewFile();
        } catch (IOException e) {
            Log.d("mytag", "fileCreate: " + e);
        }
        listener.OnFileCreated(file);
    }

    /**
     * Writes the text, as one utterance, into the file; the listener gets the engine's answer
     * (TextToSpeech.SUCCESS or ERROR) once the writing has started.
     */
    public void synthesizeTtsFile(Context context, boolean ttsWorks, String text, TextToSpeech textToSpeech, List<String> ttsList, int statusTts, File fileToSynthesize, OnsSynthesizeTtsFileListener listener) {
        if (!ttsWorks || textToSpeech == null || fileToSynthesize == null)
            return;
        int max = TextToSpeech.getMaxSpeechInputLength() - 1;
        ttsList.clear();
        ttsList.add(text.length() > max ? text.substring(0, max) : text);
        int status = textToSpeech.synthesizeToFile(ttsList.get(0), null, fileToSynthesize, "tts_file.wav");
        listener.OnFileSynthesSized(status, fileToSynthesize);
    }
}
