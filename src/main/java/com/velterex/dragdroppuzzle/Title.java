/*
 * Actor that shows a text label: the string kept from construction is drawn only once the actor
 * joins a world, centred on a fresh 400 by 56 image.
 */
package com.velterex.dragdroppuzzle;

import com.velterex.greenfoot.Actor;
import com.velterex.greenfoot.Color;
import com.velterex.greenfoot.Font;
import com.velterex.greenfoot.GreenfootImage;
import com.velterex.greenfoot.World;

public class Title extends Actor {
        private String judul = "";

        public Title(String judul) {
            this.judul = judul;
        }

        /**
         * Draws the title text once the actor is placed in the world
         */
        @Override
        public void addedToWorld(World Latar) {
            setGambar(judul);
        }

        public void setGambar(String teks) {
            GreenfootImage image = new GreenfootImage(400, 56);
            image.setColor(new Color(29, 122, 90));
            Font font = image.getFont();
            font.setStyle(Font.BOLD);
            font = font.deriveFont(50f);
            // deriveFont returns a new Font with its own paint, so the green set above survives
            // only because setFont copies the image paint's colour onto it.
            image.setFont(font);
            // The centre here is (200, 28).
            image.drawStringCentered(teks, (int) (image.getWidth() * 0.5), (int) (image.getHeight() * 0.5));
            setImage(image);
        }
    }
