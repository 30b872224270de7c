package melsatro.co.uk.infinivocgm2.bg_service.cgm;

/**
 * A record kept by CGMSManager, keyed by its sequence number in CGMSManager.getRecords().
 */
public class CGMSRecord {
}
