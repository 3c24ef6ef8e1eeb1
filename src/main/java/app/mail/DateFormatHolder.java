/*
 * Gives each thread its own SimpleDateFormat, created on that thread's first get() from
 * config.formatPattern and FocusViewClickHandler.timeZone.
 */
package app.mail;

import java.text.SimpleDateFormat;

public final class DateFormatHolder extends ThreadLocal
{
  public final DateFormatRule config;

  @Override
  public final Object initialValue()
  {
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(this.config.formatPattern);
    simpleDateFormat.setTimeZone(FocusViewClickHandler.timeZone);
    return simpleDateFormat;
  }

  public DateFormatHolder(DateFormatRule rule)
  {
    super();
    this.config = rule;
  }
}
