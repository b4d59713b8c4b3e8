package util;

import java.net.URL;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;

import project.DigProject;
import project.TheProject;

/**
 * Plays a sound resource once it is constructed, and closes the clip when playback stops.
 */
public class MakeNoise implements LineListener {

  private Clip m_clip;

  public MakeNoise(String fileName, int nLoopCount) {

    DigProject project = TheProject.get();

    // sound file not found: just return
    URL clipURL = project.getResourceURL(fileName);
    if (clipURL == null)
             return;

    // Load the sound data from the resource
    AudioInputStream audioInputStream = null;
    try {
      audioInputStream = AudioSystem.getAudioInputStream(clipURL);

      if (audioInputStream != null) {
        // This is the heart of the sound-playing code ...
        AudioFormat format = audioInputStream.getFormat();
        DataLine.Info info = new DataLine.Info(Clip.class, format);

        m_clip = (Clip) AudioSystem.getLine(info);
        m_clip.addLineListener(this);
        m_clip.open(audioInputStream);
        // loop(n) repeats n times after the first play, so nLoopCount is the total number of
        // plays. A count of 0 passes -1, which means loop continuously.
        m_clip.loop(nLoopCount-1);
      }
    } catch (Exception ex) {
    } finally {
      // The clip holds its own copy of the data once open, so the stream can go.
      try {
        if (audioInputStream != null) audioInputStream.close();
      } catch (Exception ex) {
      }
    }

  }

  public void update(LineEvent event) {
    LineEvent.Type eventType = event.getType();

    // Closing on STOP releases the audio line once playback ends.
    if (eventType.equals(LineEvent.Type.STOP)){
                        m_clip.close();
    } else if (eventType.equals(LineEvent.Type.CLOSE)) {
    }
  }// update
}
