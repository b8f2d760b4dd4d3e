package com.zalsaro.indin.datamodel.entity;

/**
 * Answer of sayHello: the greeting text and its message extra, which IMPolicy sends as an IM text
 * message.
 */
public class SayHelloBean extends BaseBean {
    public String hello_content;
    public String content_extra;

    public String getHello_content() {
        return hello_content;
    }

    public void setHello_content(String hello_content) {
        this.hello_content = hello_content;
    }

    public String getContent_extra() {
        return content_extra;
    }

    public void setContent_extra(String content_extra) {
        this.content_extra = content_extra;
    }
}
