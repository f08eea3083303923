/*
 * A plain chat message record holding the text, a side marker, a seen flag as an int, and a
 * nullable Long timestamp. It has getters and setters for each field. MessageAdapter reads the
 * text and side.
 */
package app.chat.model;

public class Message {

    private String msg,side;

    private int seen;

    private Long time;

    /**
     * Stores all four values.
     */
    public Message(String msg, Long time, String side, int seen) {

        // The constructor's parameter order (msg, time, side, seen) differs from the field order,
        // so callers must follow the signature.
        this.msg=msg;
        this.side=side;
        this.time=time;
        this.seen=seen;
    }

    /**
     * Leaves msg, side and time null and seen at 0 until the setters run.
     */
    public Message() {
    }

    public String getMsg() {

        return msg;
    }

    public int getSeen() {

        return seen;
    }

    public String getSide() {

        return side;
    }

    public Long getTime() {

        return time;
    }

    public void setMsg(String msg) {

        this.msg = msg;
    }

    public void setSeen(int seen) {

        this.seen = seen;
    }

    public void setSide(String side) {
        this.side = side;
    }

    public void setTime(Long time) {
        this.time = time;
    }


}
