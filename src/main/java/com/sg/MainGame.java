/*
 * A libGDX application whose create step prepares session data and request plumbing and then fires
 * a test purchase request. create calls HttpClient.init(0), sets diamonds on the UserData of
 * session 0 and registers a printing handler for Card awards. It builds two purchase request
 * objects and passes the super one to HttpClient.sendRequest. The handlers of both print their
 * arguments and the response. render clears each frame to white.
 */
package com.sg;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.sg.fenrato.data.AwardDataManager;
import com.sg.fenrato.data.AwardHandler;
import com.sg.fenrato.data.Card;
import com.sg.garrobex.HttpClient;
import com.sg.garrobex.request.BuyExpCoreRequest;
import com.sg.garrobex.request.BuySuperExpCoreRequest;
import com.sg.db.entity.UserData;
import com.sg.jalriro.db.cache.SessionManager;

import java.util.Arrays;

public class MainGame extends ApplicationAdapter {
    public static int WIDTH = 480;
    public static int HEIGHT = 854;

    String url = "192.168.1.202:8082";
    int timeout = 10000;

    @Override
    public void create () {
        HttpClient.init(0);
        // The entity for session 0 is cast to UserData, so an entity of any other type would throw
        // ClassCastException here.
        UserData userData = (UserData) SessionManager.getSession(0L).getEntity(UserData.class);
        userData.setDiamond(9999);
        AwardDataManager.registAwardHandler(Card.class, new AwardHandler<Card>(){
            @Override
            public void awardHandle(Card t) {
                System.out.println(t);
            }
        });
        new BuyExpCoreRequest(10000L){
            @Override
            public void responseHandle(String[] args, String response) {
                System.out.println(Arrays.toString(args));
                System.out.println(response);
            }
        };
        HttpClient.sendRequest(new BuySuperExpCoreRequest(10000L){
            @Override
            public void responseHandle(String[] args, String response) {
                System.out.println(Arrays.toString(args));
                System.out.println(response);
            }
        }, System.getProperty("urlGame", "127.0.0.1:25852"), 10000);
    }

    @Override
    public void render () {
        // RGBA 1,1,1,1 is opaque white, and the clear runs on every frame.
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    }

    @Override
    public void dispose () {

    }

    boolean isUnzipped;

}
