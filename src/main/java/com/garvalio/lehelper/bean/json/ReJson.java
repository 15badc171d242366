package com.garvalio.lehelper.bean.json;

import java.io.Serializable;

/**
 * The envelope of the medical services' replies: {"flag": "0" ok / "1" failed, "err": message, "data": ...}.
 */
public class ReJson implements Serializable {

    private String flag;
    private String err;
    private Object data;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getErr() {
        return err;
    }

    public void setErr(String err) {
        this.err = err;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
