1 table move 120 230
1 table show
1 box move 120 40
1 box show
1 shadow move 120 216
1 shadow show
4 box move 120 80
4 shadow frame 1
7 box move 120 120
7 shadow frame 2
10 box move 120 160
10 shadow frame 3
13 box move 120 175
13 shadow frame 4
13 trace move 120 220
13 trace show
16 box frame 1
18 box frame 2
20 box frame 3
22 box frame 4
24 box frame 5
26 box frame 6
28 box frame 7
30 box frame 8
32 box frame 9
34 inside move 120 175
34 inside show
34 door3 move 120 175
34 door3 show
36 box hide
38 door3 hide
38 door1 move 80 175
38 door1 show
38 door2 move 160 175
38 door2 show
40 babe move 120 175
40 babe show
44 babe frame 1
48 babe frame 2
52 babe frame 3
56 babe frame 4
60 babe frame 5
64 babe frame 6
68 babe frame 7
70 pyh_l move 70 100
70 pyh_l show
70 pyh_r move 170 100
70 pyh_r show
74 pyh_l frame 1
74 pyh_r frame 1
78 pyh_l frame 2
78 pyh_r frame 2
82 pyh_l move 60 80
82 pyh_r move 180 80
100 - post 2
