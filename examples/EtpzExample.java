/*
 * Runs one NorretecEtpz session in the order the class expects: init first, each startPtz closed
 * by stopPtz with the same code, a preset stored before it is recalled, and release last.
 */
import com.norretec.NorretecEtpz;

/**
 * Pans the camera left, zooms in, stores and recalls preset 1, and sends a UART command. The
 * stand-in device prints each call that reaches it.
 */
public class EtpzExample {
    public static void main(String[] args) {
        NorretecEtpz etpz = new NorretecEtpz();
        etpz.init();
        etpz.startPtz(NorretecEtpz.PTZ_LEFT);
        etpz.stopPtz(NorretecEtpz.PTZ_LEFT);
        etpz.startPtz(NorretecEtpz.ZOOM_ADD);
        etpz.stopPtz(NorretecEtpz.ZOOM_ADD);
        etpz.setPreset(1);
        etpz.callPreset(1);
        etpz.sendUartCmd((byte) 3, new byte[]{(byte) 0x81, 0x01, 0x06});
        etpz.release();
    }
}
