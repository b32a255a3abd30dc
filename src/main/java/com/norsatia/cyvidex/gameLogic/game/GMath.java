/*
 * Static 2D geometry helpers for scene2d actors: they map local rectangles and points into an
 * actor's parent coordinates, measure squared distances from a point to a segment or a four-corner
 * shape, intersect segments, normalize angles and parse string arrays into numbers. Many results
 * go into shared static arrays (point, rect and the scratch arrays) and are returned by reference,
 * so a caller must read or copy a result before the next call writes the same array. getPoint
 * reads its input from point, so setPoint must come first. getRect(int) reads back whatever
 * getHitRect or getRect(actor) last stored in rect.
 */
package com.norsatia.cyvidex.gameLogic.game;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.norsatia.cyvidex.gameLogic.flyer.base.Flyer;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GMath {
    private static final float[] point = new float[2];//临时存放一个点的xy

    private static final float[] rect = new float[8];//临时用存放由外部提供点集

    /**
     * Scratch arrays for toParentRect: each corner's offset from the actor origin and the origin's
     * parent position. dis holds getPoint2RectDis's squared corner distances.
     */
    private static float[] localX=new float[4];
    private static float[] localY=new float[4];
    private static float[] worldOriginX=new float[4];
    private static float[] worldOriginY=new float[4];
    private static float[] dis=new float[4];

    /**
     * One Date is reused by every toTimeString call, which resets its time before formatting.
     */
    private static Date date=new Date();

    /**
     * acos gives the angle from the x axis in 0..180, and a positive dy mirrors it to 360 minus
     * that; e.g. dx=1, dy=1 gives 45, then 315.
     */
    public static float getDegree(float x1, float y1, float x2, float y2) {
        float theta = 0;
        float dx=x2 - x1;
        float dy=y2 - y1;

        // Axis-aligned directions skip acos. Identical points (dx=dy=0) land here and return 0, so
        // the square root below is never zero.
        if (dy == 0) {
            theta = dx >= 0 ? 0 : 180;
        } else if (dx == 0) {
            theta = dy > 0 ? 270 : 90;
        } else {
            theta = (float) Math.acos(dx /(float) Math.sqrt(dx * dx + dy * dy)) * MathUtils.radDeg;
            theta = dy > 0 ? 360 - theta : theta;
        }

        return theta;
    }

    //以parent为准
    public static float[] getHitRect(final Flyer flyer, final int[] rad){
        return getHitRect(flyer, rad, GMath.rect);
    }

    /**
     * Reads only rad[0..3] as x, y, w, h and writes corners (x,y), (x+w,y), (x+w,y+h), (x,y+h)
     * into rect 0..7 before mapping them to the parent; e.g. {-4,-2,8,4} gives (-4,-2), (4,-2),
     * (4,2), (-4,2).
     */
    public static float[] getHitRect(final Flyer flyer, final int[] rad, final float[] rect) {
        rect[0]=rad[0];
        rect[6]=rad[0];
        rect[1]=rad[1];
        rect[3]=rad[1];

        rect[4]=rect[2]=rect[0]+rad[2];
        rect[7]=rect[5]=rect[1]+rad[3];

        return GMath.toParentRect(flyer, rect);
    }

    /**
     * Maps the local point stored by setPoint into the actor's parent coordinates and overwrites
     * point with the result.
     */
    public static float[] getPoint(final Actor actor) {
        float actorX=actor.getX()+GMath.point[0];
        float actorY=actor.getY()+GMath.point[1];

        float originX=actor.getOriginX()-GMath.point[0];
        float originY=actor.getOriginY()-GMath.point[1];

        float scaleX=actor.getScaleX();
        float scaleY=actor.getScaleY();

        float rotation = actor.getRotation();

        float x=-originX;
        float y=-originY;

        // The stored offset is added and then subtracted, so worldOrigin ends up as the actor
        // position plus its origin, and x,y is the local point's offset from that origin.
        float worldOriginX = actorX - x;
        float worldOriginY = actorY - y;

        if (scaleX != 1 || scaleY != 1) {
            x *= scaleX;
            y *= scaleY;
        }

        if (rotation != 0) {
            final float cos = MathUtils.cosDeg(rotation);
            final float sin = MathUtils.sinDeg(rotation);

            point[0]=x*cos-y*sin+worldOriginX;
            point[1]=x*sin+y*cos+worldOriginY;
        }else{
            point[0]=x+worldOriginX;
            point[1]=y+worldOriginY;
        }

        return point;
    }

    /**
     * Returns a squared distance. Only the two edges meeting at the corner nearest the point are
     * tested.
     */
    public static float getPoint2RectDis(float px, float py,float... rect){
        int nextIndex;
        float x1,y1,x2,y2;//矩形中一条线段的两端坐标
        float minDis=Float.MAX_VALUE;
        boolean cut=false;//最近点是否落在线段端点上
        int nearest=0;

        // Ties keep the lower corner index because the comparison is strict.
        for(int i=0;i<GMath.dis.length;i++){
            float cx=rect[i*2]-px;
            float cy=rect[i*2+1]-py;

            GMath.dis[i]=cx*cx+cy*cy;
            if(GMath.dis[i]<GMath.dis[nearest])
                nearest=i;
        }

        for(int i=0;i<2;i++){
            int index=nearest;

            // For i=0 the edge runs from the previous corner to the nearest one; for i=1 it runs
            // from the nearest to the next, wrapping 3 to 0.
            index=i==0?(index+3)%4:index;
            nextIndex=index>=3?0:index+1;

            x1=rect[index*2];
            y1=rect[index*2+1];

            x2=rect[nextIndex*2];
            y2=rect[nextIndex*2+1];

            float n_numerator=x1-x2;
            float n_denominator=y1-y2;

            float distanceNumerator=y1-y2;
            float distanceDenominator=x2-x1;

            // temp is the line equation (y1-y2)x+(x2-x1)y+x1y2-x2y1 evaluated at the point, so t
            // is the squared perpendicular distance to the infinite line.
            float temp=(x1*y2-y1*x2+distanceNumerator*px+distanceDenominator*py);
            float t=temp*temp/(distanceNumerator*distanceNumerator+distanceDenominator*distanceDenominator);

            // If the farther end's squared distance minus t exceeds the squared edge length, the
            // perpendicular foot lies past the edge, so the endpoint distances are used. Example:
            // square (0,0),(10,0),(10,10),(0,10) with point (15,5) gives dis 250,50,50,250. Edge
            // 0-1 gives t=25 but 225>100, so minDis becomes 50. Edge 1-2 gives t=25 and 25<=100,
            // so the result is 25.
            if(Math.max(GMath.dis[index],GMath.dis[nextIndex])-t> n_numerator*n_numerator+n_denominator*n_denominator){
                cut=true;

                minDis=Math.min(minDis,GMath.dis[index]);
                minDis=Math.min(minDis,GMath.dis[nextIndex]);
            }else{
                minDis=Math.min(minDis,t);
            }
        }

        // When both feet fall within their edges, as for a point inside a rectangle, cut stays
        // false and 0 is returned.
        return cut?minDis:0;
    }

    /**
     * Squared distance to the segment using the same foot test, with c and d as the squared
     * distances to the two ends. Example: segment (0,0)-(10,0) and point (5,3) give c=d=34 and
     * t=9; 34-9=25 is not over 100, so the result is 9.
     */
    public static float getPoint2SegmentDis(float px, float py,float x1,float y1,float x2,float y2){
        float a=x1-px;
        float b=y1-py;
        float c=a*a+b*b;

        a=x2-px;
        b=y2-py;

        float d=a*a+b*b;

        float n_numerator=x1-x2;
        float n_denominator=y1-y2;

        float distanceNumerator=y1-y2;
        float distanceDenominator=x2-x1;

        float temp=(x1*y2-x2*y1+distanceNumerator*px+distanceDenominator*py);
        float t=temp*temp/(distanceNumerator*distanceNumerator+distanceDenominator*distanceDenominator);

        boolean cut=Math.max(c,d)-t> n_numerator*n_numerator+n_denominator*n_denominator;

        return cut?Math.min(c,d):t;
    }

    /**
     * Returns whatever getPoint, setPoint or a successful eight-argument isCross last wrote.
     */
    public static float getPointX(){
        return point[0];
    }

    public static float getPointY(){
        return point[1];
    }

    /**
     * 根据(x, y, w, h)计算外接半径r与内切半径invR,写入第4、5位
     * @param rad x, y, w, h, r, invR
     */
    public static void getR(int[] rad) {
        if (rad == null || rad.length < 6) return;

        int x = rad[0];
        int y = rad[1];
        int w = rad[2];
        int h = rad[3];

        // A negative size is flipped so x,y becomes the minimum corner; e.g. x=10, w=-30 becomes
        // x=-20, w=30.
        if (w < 0) {
            x += w;
            w = -w;
        }

        if (h < 0) {
            y += h;
            h = -h;
        }

        // These are the box's farthest extents from the origin on each axis. Example x=-10, y=-5,
        // w=30, h=10 gives 20 and 5, so r=(int)sqrt(425)=20.
        int maxX = Math.max(-x, x + w);
        int maxY = Math.max(-y, y + h);

        rad[4] = (int)Math.sqrt(maxX*maxX + maxY*maxY);
        // A side on the far side of the origin makes its term negative, hence the clamp to 0. The
        // example above gives min(10,20,5,5)=5.
        rad[5] = Math.max(0, Math.min(Math.min(-x, w + x), Math.min(-y, h + y)));
    }

    /**
     * index is 0..7.
     */
    public static float getRect(int index){
        return rect[index];
    }

    /**
     * 以Parent为准
     * @param actor Actor
     * @return 长度为8的四顶点数组
     */
    public static float[] getRect(Actor actor){
        return getRect(actor, rect);
    }

    /**
     * The corners are the actor's local bounds (0,0), (w,0), (w,h), (0,h), in the same order
     * getHitRect uses.
     */
    public static float[] getRect(Actor actor, float[] rect) {
        rect[6]=rect[0]=0;
        rect[3]=rect[1]=0;
        rect[4]=rect[2]=rect[0]+actor.getWidth();
        rect[7]=rect[5]=rect[1]+actor.getHeight();

        return toParentRect(actor, rect);
    }

    public static boolean isCross(float x1,float y1,float x2,float y2,float x3,float y3,float x4,float y4){
        return isCross(point,x1, y1, x2, y2, x3, y3, x4, y4);
    }

    /**
     * The parameter point shadows the static field, and it is written only when true is returned.
     */
    public static boolean isCross(float []point,float x1,float y1,float x2,float y2,float x3,float y3,float x4,float y4){
        float maxX1,minX1,maxY1,minY1;
        if(x1>x2){
            maxX1=x1;
            minX1=x2;
        }else{
            maxX1=x2;
            minX1=x1;
        }
        if(y1>y2){
            maxY1=y1;
            minY1=y2;
        }else{
            maxY1=y2;
            minY1=y1;
        }
        float maxX2,minX2,maxY2,minY2;
        if(x3>x4){
            maxX2=x3;
            minX2=x4;
        }else{
            maxX2=x4;
            minX2=x3;
        }
        if(y3>y4){
            maxY2=y3;
            minY2=y4;
        }else{
            maxY2=y4;
            minY2=y3;
        }

        // Disjoint bounding boxes cannot cross.
        if(maxX1<minX2||minX1>maxX2||maxY1<minY2||minY1>maxY2)
            return false;

        float ax=x1-x2;
        float cx=x3-x4;
        float a_y=y1-y2;
        float c_y=y3-y4;
        // d is the cross product of the two directions; it is zero for parallel or collinear
        // segments, which count as not crossing even when they overlap.
        float d=a_y*cx-c_y*ax;
        if(d==0)
            return false;

        // judge is the x of the two infinite lines' intersection. judge_y is taken from whichever
        // line is not vertical, since two vertical lines already gave d==0.
        float judge=((y3-y1)*ax*cx+a_y*cx*x1-c_y*ax*x3)/d;

        float judge_y;

        if(ax!=0){
            judge_y=(judge-x1)*a_y/ax+y1;
        }else{
            judge_y=(judge-x3)*c_y/cx+y3;
        }

        minX1=Math.max(minX1,minX2);
        minY1=Math.max(minY1,minY2);
        maxX1=Math.min(maxX1,maxX2);
        maxY1=Math.min(maxY1,maxY2);

        // Each range check runs only when the boxes' overlap spans more than 1 unit on that axis.
        // Narrower spans are left to the bounding-box test above.
        if(maxX1-minX1>1){
            if(judge<minX1||judge> maxX1)
                return false;
        }
        if(maxY1-minY1>1){
            if(judge_y<minY1||judge_y>maxY1)
                return false;
        }

        point[0]=judge;
        point[1]=judge_y;

        return true;
    }

    /**
     * 限制角度于0~359
     *
     * @param theta 任意角度
     * @return 返回一个浮点形限定区间在[0,360)
     */
    public static float limitDegree(float theta) {
        if (theta >= 0 && theta < 360)
            return theta;

        // Java's % keeps the sign of the dividend, so -30 stays -30 and then becomes 330, while
        // 725 gives 5.
        theta = theta % 360;
        if (theta < 0)
            theta += 360;

        return theta;
    }

    public static void setPoint(float x,float y){
        point[0]=x;
        point[1]=y;
    }

    public static float[] toFloatArray(String[] str){
        return toFloatArray(str,0,str.length);
    }
    public static float[] toFloatArray(String[] str,int startIndex){
        return toFloatArray(str,startIndex,str.length);
    }
    /**
     * endIndex is exclusive; e.g. {"1","2.5","3"} from index 1 gives {2.5,3}. Parse failures throw
     * NumberFormatException.
     */
    public static float[] toFloatArray(String[] str,int startIndex,int endIndex){
        float[] array=new float[endIndex-startIndex];

        for(int i=0;i<array.length;i++){
            array[i]=Float.parseFloat(str[i+startIndex]);
        }
        return array;
    }

    public static int[] toIntArray(String[] str){
        return toIntArray(str, 0, str.length);
    }
    public static int[] toIntArray(String[] str, int startIndex){
        return toIntArray(str, startIndex, str.length);
    }
    public static int[] toIntArray(String[] str, int startIndex, int endIndex){
        int[] arr=new int[endIndex - startIndex];

        for (int i = 0; i < arr.length; i++)
            arr[i] = Integer.parseInt(str[i + startIndex]);

        return arr;
    }

    /**
     * Works in place on the given array and returns it: each corner's offset from the origin is
     * scaled, then rotated by the actor's rotation, then placed at the actor position plus origin.
     */
    public static float[] toParentRect(Actor actor,float[] rect){
        float scaleX=actor.getScaleX();
        float scaleY=actor.getScaleY();
        float rotation=actor.getRotation();

        for(int i=0;i<4;i++){
            float x=rect[i*2];
            float y=rect[i*2+1];

            localX[i]=x-actor.getOriginX();
            localY[i]=y-actor.getOriginY();

            // This reduces to getX()+getOriginX() for every corner.
            worldOriginX[i]=x+actor.getX()-localX[i];
            worldOriginY[i]=y+actor.getY()-localY[i];

            if (scaleX != 1)
                localX[i] *= scaleX;
            if (scaleY != 1)
                localY[i] *= scaleY;
        }

        if(rotation!=0){
            float cos = MathUtils.cosDeg(rotation);
            float sin = MathUtils.sinDeg(rotation);

            for(int i=0;i<4;i++){
                rect[i*2]=localX[i]*cos-localY[i]*sin+worldOriginX[i];
                rect[i*2+1]=localX[i]*sin+localY[i]*cos+worldOriginY[i];
            }
        }else{
            for(int i=0;i<4;i++){
                rect[i*2]=localX[i]+worldOriginX[i];
                rect[i*2+1]=localY[i]+worldOriginY[i];
            }
        }

        return rect;
    }

    public static String toTimeString(long time,SimpleDateFormat dateFormat){
        date.setTime(time);
        return dateFormat.format(date);
    }
}
