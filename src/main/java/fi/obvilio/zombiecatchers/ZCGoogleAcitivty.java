package fi.obvilio.zombiecatchers;

/**
 * The launcher activity: the game with the Google services of ZCActivity.
 */
public class ZCGoogleAcitivty extends ZCActivity
{
}
