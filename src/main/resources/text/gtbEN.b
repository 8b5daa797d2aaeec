English
Polski
Español
Français
Italiano
Português
OK
Yes
No
Sound
Loading...
Press any key
New game
Continue
Options
High scores
Help
More games
About
How to play
Tutorial
Version
A Christmas factory game for MIDP 2.0 phones. Guard the factory floor and keep the gifts in line.
Quit the game?
Gifts walk in from the four sides and turn back near you. Shoot them with the arrow keys or 2, 4, 6, 8 before they walk out again: each one that gets away costs a life. Every shot uses stock from your workers; the left soft key refills it. Press 5 to set the hero to work.
Version
Next game
Always
Never
Show the tutorial?
Language
Reset data
Delete the scores and the saved game?
Data deleted.
Enter your name
Get ready! Press 5 to start.
Next level! Press 5 to start.
Level
completed
Shop
workers
lives
Speed
Extra worker
Extra life
More speed
Shop
Well done!
Bonus: an extra worker!
Bonus: an extra life!
Bonus: more speed!
Price
Money
GAME OVER
No new high score this time.
You are number
in the high scores!
End game
Quit
Leave this game? You can continue it later.
This name has a high score. Replace it?
You guard the factory from its centre. Gifts walk in from the four sides.
Shoot with the arrow keys or 2, 4, 6, 8. A gift that walks back out costs a life.
Top left: your money and your lives.
Bottom left: your workers. Each shot uses their stock.
When the stock runs low, refill it with the left soft key.
Bottom right: the level you are on.
Small gift: one shot, $50.
Big gift: only the big shot takes it, $150.
Coal: never shoot it, it costs a life.
The Boss shoots back. Hit him with big shots until his bar is full: $500 and the level ends.
Top right: the hero. Press 5, then tap 5 twice to hurry him. When he is ready, a direction fires his big shot. Good luck!
2-9: letters, 1: space, *: delete
