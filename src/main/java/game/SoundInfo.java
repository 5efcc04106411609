/*
 * Holds one sound's category, priority, duration and file name: the constructor stores the four
 * values unchecked, and with no setters they stay as given, readable only through the getters.
 */
package game;

import com.dorsavel.common.StringCM;

public class SoundInfo
{
  private int category;
  private int priority;
  private int duration;
  private StringCM fileName;

  public SoundInfo(int category, int priority, int duration, StringCM fileName)
  {
    this.category = category;
    this.priority = priority;
    this.duration = duration;
    this.fileName = fileName;
  }

  public StringCM getFileName()
  {
    return this.fileName;
  }

  public int getPriority()
  {
    return this.priority;
  }

  public int getCategory()
  {
    return this.category;
  }

  public int getDuration()
  {
    return this.duration;
  }
}
